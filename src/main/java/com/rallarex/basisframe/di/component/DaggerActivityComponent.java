/*
 * Wires one chain of providers and member injectors per activity screen, and exposes an inject
 * method for each activity that runs its chain. The component is built only through Builder, which
 * requires an ActivityModule and an AppComponent. The AppComponent is the only source of SystemApi
 * here, and a provider asks it again on every get() call. That provider feeds a presenter provider
 * for each screen. The presenter provider feeds an injector for the RxBaseActivity base class, and
 * each activity's own injector forwards to that base-class injector. All fields are written during
 * construction, in dependency order, by initialize and then initialize1.
 */
package com.rallarex.basisframe.di.component;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.base.RxBaseActivity_MembersInjector;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.tomatoclock.presenter.BindWXPresenter;
import com.rallarex.tomatoclock.presenter.BindWXPresenter_Factory;
import com.rallarex.tomatoclock.presenter.CDkeyPresenter;
import com.rallarex.tomatoclock.presenter.CDkeyPresenter_Factory;
import com.rallarex.tomatoclock.presenter.CancellationPresenter;
import com.rallarex.tomatoclock.presenter.CancellationPresenter_Factory;
import com.rallarex.tomatoclock.presenter.CreateRankingPresenter;
import com.rallarex.tomatoclock.presenter.CreateRankingPresenter_Factory;
import com.rallarex.tomatoclock.presenter.FocusSoundSettingPresenter;
import com.rallarex.tomatoclock.presenter.FocusSoundSettingPresenter_Factory;
import com.rallarex.tomatoclock.presenter.ForgetPwdPresenter;
import com.rallarex.tomatoclock.presenter.ForgetPwdPresenter_Factory;
import com.rallarex.tomatoclock.presenter.LoginPresenter;
import com.rallarex.tomatoclock.presenter.LoginPresenter_Factory;
import com.rallarex.tomatoclock.presenter.MainPresenter;
import com.rallarex.tomatoclock.presenter.MainPresenter_Factory;
import com.rallarex.tomatoclock.presenter.MemberPresenter;
import com.rallarex.tomatoclock.presenter.MemberPresenter_Factory;
import com.rallarex.tomatoclock.presenter.MineTreesPresenter;
import com.rallarex.tomatoclock.presenter.MineTreesPresenter_Factory;
import com.rallarex.tomatoclock.presenter.PauseReasonPresenter;
import com.rallarex.tomatoclock.presenter.PauseReasonPresenter_Factory;
import com.rallarex.tomatoclock.presenter.PosterPresenter;
import com.rallarex.tomatoclock.presenter.PosterPresenter_Factory;
import com.rallarex.tomatoclock.presenter.RankingAuditPresenter;
import com.rallarex.tomatoclock.presenter.RankingAuditPresenter_Factory;
import com.rallarex.tomatoclock.presenter.RankingDetailPresenter;
import com.rallarex.tomatoclock.presenter.RankingDetailPresenter_Factory;
import com.rallarex.tomatoclock.presenter.RankingMainPresenter;
import com.rallarex.tomatoclock.presenter.RankingMainPresenter_Factory;
import com.rallarex.tomatoclock.presenter.RankingPresenter;
import com.rallarex.tomatoclock.presenter.RankingPresenter_Factory;
import com.rallarex.tomatoclock.presenter.SetNewPwdPresenter;
import com.rallarex.tomatoclock.presenter.SetNewPwdPresenter_Factory;
import com.rallarex.tomatoclock.presenter.SharePosterPresenter;
import com.rallarex.tomatoclock.presenter.SharePosterPresenter_Factory;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter_Factory;
import com.rallarex.tomatoclock.presenter.TreesMainPresenter;
import com.rallarex.tomatoclock.presenter.TreesMainPresenter_Factory;
import com.rallarex.tomatoclock.presenter.UserInfoPresenter;
import com.rallarex.tomatoclock.presenter.UserInfoPresenter_Factory;
import com.rallarex.tomatoclock.presenter.VerifyPresenter;
import com.rallarex.tomatoclock.presenter.VerifyPresenter_Factory;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.PauseReasonActivity;
import com.rallarex.tomatoclock.ui.PosterActivity;
import com.rallarex.tomatoclock.ui.login.BindWxActivity;
import com.rallarex.tomatoclock.ui.login.EnterVerifyActivity;
import com.rallarex.tomatoclock.ui.login.ForgetPwdActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.login.SetNewPwdActivity;
import com.rallarex.tomatoclock.ui.poster.SharePosterActivity;
import com.rallarex.tomatoclock.ui.ranking.CreateRankingActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingAuditActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingDetailActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingMainActivity;
import com.rallarex.tomatoclock.ui.setting.CDkeyActivity;
import com.rallarex.tomatoclock.ui.setting.CDkeyListActivity;
import com.rallarex.tomatoclock.ui.setting.CancellationActivity;
import com.rallarex.tomatoclock.ui.setting.FocusSoundSettingActivity;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;
import com.rallarex.tomatoclock.ui.setting.MyCDkeyActivity;
import com.rallarex.tomatoclock.ui.setting.UserInfoActivity;
import com.rallarex.tomatoclock.ui.todo.TodoEventActivity;
import com.rallarex.tomatoclock.ui.trees.MineTreesActivity;
import com.rallarex.tomatoclock.ui.trees.TreesMainActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The class-level suppression covers the raw MembersInjector casts used to build each base-class
 * injector. There are 24 inject methods but only 22 presenter providers, because three CDkey
 * screens share one provider and one base-class injector.
 */
@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Fields come in groups of three per screen: the activity's own injector, the provider of its
     * presenter, and the RxBaseActivity injector typed by that presenter. The activity injector
     * only forwards to the third.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * Used by 21 of the 22 presenter providers. It must be assigned first in initialize, because
     * each factory create call reads this field's value at the moment it runs.
     */
    private Provider<SystemApi> getSystemApiProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    /**
     * Built from mainPresenterProvider. mainActivityMembersInjector is created from this object,
     * so it must be assigned before that line runs.
     */
    private MembersInjector<RxBaseActivity<MainPresenter>> rxBaseMainMembersInjector;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private MembersInjector<RxBaseActivity<LoginPresenter>>
    rxBaseLoginMembersInjector;

    /**
     * Pairs with the verifyPresenterProvider and rxBaseVerifyMembersInjector fields below. Those
     * fields are named after the presenter, not after EnterVerifyActivity.
     */
    private MembersInjector<EnterVerifyActivity> enterVerifyActivityMembersInjector;

    private Provider<VerifyPresenter> verifyPresenterProvider;

    private MembersInjector<RxBaseActivity<VerifyPresenter>>
    rxBaseVerifyMembersInjector;

    private MembersInjector<ForgetPwdActivity> forgetPwdActivityMembersInjector;

    private Provider<ForgetPwdPresenter> forgetPwdPresenterProvider;

    private MembersInjector<RxBaseActivity<ForgetPwdPresenter>>
    rxBaseForgetPwdMembersInjector;

    /**
     * Pairs with BindWXPresenter; the activity and presenter type names differ only in letter
     * case.
     */
    private MembersInjector<BindWxActivity> bindWxActivityMembersInjector;

    private Provider<BindWXPresenter> bindWXPresenterProvider;

    private MembersInjector<RxBaseActivity<BindWXPresenter>>
    rxBaseBindWxMembersInjector;

    private MembersInjector<SetNewPwdActivity> setNewPwdActivityMembersInjector;

    private Provider<SetNewPwdPresenter> setNewPwdPresenterProvider;

    private MembersInjector<RxBaseActivity<SetNewPwdPresenter>>
    rxBaseSetNewPwdMembersInjector;

    private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

    private Provider<UserInfoPresenter> userInfoPresenterProvider;

    private MembersInjector<RxBaseActivity<UserInfoPresenter>>
    rxBaseUserInfoMembersInjector;

    private MembersInjector<MemberActivity> memberActivityMembersInjector;

    private Provider<MemberPresenter> memberPresenterProvider;

    private MembersInjector<RxBaseActivity<MemberPresenter>>
    rxBaseMemberMembersInjector;

    private MembersInjector<RankingMainActivity> rankingMainActivityMembersInjector;

    private Provider<RankingMainPresenter> rankingMainPresenterProvider;

    private MembersInjector<RxBaseActivity<RankingMainPresenter>>
    rxBaseRankingMainMembersInjector;

    private MembersInjector<PosterActivity> posterActivityMembersInjector;

    private Provider<PosterPresenter> posterPresenterProvider;

    private MembersInjector<RxBaseActivity<PosterPresenter>>
    rxBasePosterMembersInjector;

    private MembersInjector<CreateRankingActivity> createRankingActivityMembersInjector;

    private Provider<CreateRankingPresenter> createRankingPresenterProvider;

    private MembersInjector<RxBaseActivity<CreateRankingPresenter>>
    rxBaseCreateRankingMembersInjector;

    private MembersInjector<RankingActivity> rankingActivityMembersInjector;

    private Provider<RankingPresenter> rankingPresenterProvider;

    private MembersInjector<RxBaseActivity<RankingPresenter>>
    rxBaseRankingMembersInjector;

    private MembersInjector<RankingDetailActivity> rankingDetailActivityMembersInjector;

    private Provider<RankingDetailPresenter> rankingDetailPresenterProvider;

    private MembersInjector<RxBaseActivity<RankingDetailPresenter>>
    rxBaseRankingDetailMembersInjector;

    private MembersInjector<RankingAuditActivity> rankingAuditActivityMembersInjector;

    private Provider<RankingAuditPresenter> rankingAuditPresenterProvider;

    private MembersInjector<RxBaseActivity<RankingAuditPresenter>>
    rxBaseRankingAuditMembersInjector;

    private MembersInjector<CDkeyActivity> cDkeyActivityMembersInjector;

    private Provider<CDkeyPresenter> cDkeyPresenterProvider;

    private MembersInjector<RxBaseActivity<CDkeyPresenter>>
    rxBaseCDkeyMembersInjector;

    /**
     * Has no presenter provider of its own. It forwards to rxBaseCDkeyMembersInjector, so
     * MyCDkeyActivity gets a CDkeyPresenter from the same provider as CDkeyActivity.
     */
    private MembersInjector<MyCDkeyActivity> myCDkeyActivityMembersInjector;

    private MembersInjector<PauseReasonActivity> pauseReasonActivityMembersInjector;

    private Provider<PauseReasonPresenter> pauseReasonPresenterProvider;

    private MembersInjector<RxBaseActivity<PauseReasonPresenter>>
    rxBasePauseReasonMembersInjector;

    private MembersInjector<CancellationActivity> cancellationActivityMembersInjector;

    private Provider<CancellationPresenter> cancellationPresenterProvider;

    private MembersInjector<RxBaseActivity<CancellationPresenter>>
    rxBaseCancellationMembersInjector;

    /**
     * In this group the presenter provider and base injector are declared before the activity
     * injector. Declaration order has no effect here; only the assignment order in initialize and
     * initialize1 matters.
     */
    private Provider<TreesMainPresenter> treesMainPresenterProvider;

    private MembersInjector<RxBaseActivity<TreesMainPresenter>>
    rxBaseTreesMainMembersInjector;

    private MembersInjector<TreesMainActivity> treesMainActivityMembersInjector;

    private Provider<MineTreesPresenter> mineTreesPresenterProvider;

    private MembersInjector<RxBaseActivity<MineTreesPresenter>>
    rxBaseMineTreesMembersInjector;

    private MembersInjector<MineTreesActivity> mineTreesActivityMembersInjector;

    private Provider<SharePosterPresenter> sharePosterPresenterProvider;

    private MembersInjector<RxBaseActivity<SharePosterPresenter>>
    rxBaseSharePosterMembersInjector;

    private MembersInjector<SharePosterActivity> sharePosterActivityMembersInjector;

    private Provider<TodoEventPresenter> todoEventPresenterProvider;

    private MembersInjector<RxBaseActivity<TodoEventPresenter>>
    rxBaseTodoEventMembersInjector;

    private MembersInjector<TodoEventActivity> todoEventActivityMembersInjector;

    /**
     * The third activity backed by rxBaseCDkeyMembersInjector. It is assigned in initialize1,
     * which relies on initialize having already set that shared injector.
     */
    private MembersInjector<CDkeyListActivity> cDkeyListActivityMembersInjector;

    /**
     * The only presenter provider whose factory does not receive getSystemApiProvider. Its factory
     * gets just a no-op members injector.
     */
    private Provider<FocusSoundSettingPresenter>
    focusSoundSettingPresenterProvider;

    private MembersInjector<RxBaseActivity<FocusSoundSettingPresenter>>
    rxBaseFocusSoundSettingMembersInjector;

    private MembersInjector<FocusSoundSettingActivity>
    focusSoundSettingActivityMembersInjector;

    /**
     * Private, so the only way in is Builder.build, which has already checked that both builder
     * fields are non-null.
     */
    private DaggerActivityComponent(Builder builder) {
        // Must run before initialize1. The second half reads getSystemApiProvider,
        // rxBaseTreesMainMembersInjector and rxBaseCDkeyMembersInjector, which only initialize
        // assigns. Swapping the two calls would pass null into delegatingTo and into the factory
        // create calls.
        initialize(builder);
        initialize1(builder);
    }

    /**
     * Returns a fresh Builder with both fields unset. Callers must set activityModule and
     * appComponent before build, or build throws IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns the SystemApi provider, then works through the screens one at a time. For each it
     * assigns the presenter provider, then the base-class injector built from it, then the
     * activity injector that forwards to it. Each step reads fields assigned by earlier steps, so
     * the order within a group cannot be reversed.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // An anonymous Factory that does not cache. Each get() call asks the AppComponent again,
        // so whether one SystemApi instance is reused is decided by the AppComponent, not here.
        this.getSystemApiProvider =
                new Factory<SystemApi>() {
                    // Copied from the builder when this provider is created. A later
                    // appComponent(...) call on the same Builder affects only components built
                    // after it, not this one.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public SystemApi get() {
                        // Example: if the AppComponent returns null here, the next line throws
                        // NullPointerException with that message. This happens whenever get()
                        // runs, not when the component is built.
                        SystemApi instance = appComponent.getSystemApi();
                        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
                        return instance;
                    }
                };

        // The members injector passed is a no-op, so the factory's only real input is
        // getSystemApiProvider. Every presenter below follows the same shape except
        // FocusSoundSettingPresenter.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(
                        MembersInjectors.<MainPresenter>noOp(), getSystemApiProvider);

        // Casting to the raw MembersInjector type drops the generic argument of the no-op base
        // injector. That makes the call an unchecked conversion, which the @SuppressWarnings on
        // this method covers. The presenter provider passed alongside it is what ties this base
        // injector to MainPresenter.
        this.rxBaseMainMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector) MembersInjectors.<RxBaseActivity<MainPresenter>>noOp(),
                        mainPresenterProvider);

        // MainActivity's injector forwards every call to rxBaseMainMembersInjector. Because that
        // object is captured here, the main-screen fields must be assigned in exactly this order.
        this.mainActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseMainMembersInjector);

        // The login group repeats the three-step pattern with its own LoginPresenter provider, so
        // the login and main screens never share a presenter provider.
        this.loginPresenterProvider =
                LoginPresenter_Factory.create(
                        MembersInjectors.<LoginPresenter>noOp(), getSystemApiProvider);

        this.rxBaseLoginMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<LoginPresenter>>noOp(),
                        loginPresenterProvider);

        this.loginActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseLoginMembersInjector);

        // Serves EnterVerifyActivity. It is built with the same shared getSystemApiProvider as
        // every other group in this method.
        this.verifyPresenterProvider =
                VerifyPresenter_Factory.create(
                        MembersInjectors.<VerifyPresenter>noOp(), getSystemApiProvider);

        this.rxBaseVerifyMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<VerifyPresenter>>noOp(),
                        verifyPresenterProvider);

        this.enterVerifyActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseVerifyMembersInjector);

        this.forgetPwdPresenterProvider =
                ForgetPwdPresenter_Factory.create(
                        MembersInjectors.<ForgetPwdPresenter>noOp(), getSystemApiProvider);

        this.rxBaseForgetPwdMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<ForgetPwdPresenter>>noOp(),
                        forgetPwdPresenterProvider);

        this.forgetPwdActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseForgetPwdMembersInjector);

        this.bindWXPresenterProvider =
                BindWXPresenter_Factory.create(
                        MembersInjectors.<BindWXPresenter>noOp(), getSystemApiProvider);

        this.rxBaseBindWxMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<BindWXPresenter>>noOp(),
                        bindWXPresenterProvider);

        this.bindWxActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseBindWxMembersInjector);

        this.setNewPwdPresenterProvider =
                SetNewPwdPresenter_Factory.create(
                        MembersInjectors.<SetNewPwdPresenter>noOp(), getSystemApiProvider);

        this.rxBaseSetNewPwdMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<SetNewPwdPresenter>>noOp(),
                        setNewPwdPresenterProvider);

        this.setNewPwdActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseSetNewPwdMembersInjector);

        this.userInfoPresenterProvider =
                UserInfoPresenter_Factory.create(
                        MembersInjectors.<UserInfoPresenter>noOp(), getSystemApiProvider);

        this.rxBaseUserInfoMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<UserInfoPresenter>>noOp(),
                        userInfoPresenterProvider);

        this.userInfoActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseUserInfoMembersInjector);

        this.memberPresenterProvider =
                MemberPresenter_Factory.create(
                        MembersInjectors.<MemberPresenter>noOp(), getSystemApiProvider);

        this.rxBaseMemberMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<MemberPresenter>>noOp(),
                        memberPresenterProvider);

        this.memberActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseMemberMembersInjector);

        this.rankingMainPresenterProvider =
                RankingMainPresenter_Factory.create(
                        MembersInjectors.<RankingMainPresenter>noOp(), getSystemApiProvider);

        this.rxBaseRankingMainMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<RankingMainPresenter>>noOp(),
                        rankingMainPresenterProvider);

        this.rankingMainActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseRankingMainMembersInjector);

        this.posterPresenterProvider =
                PosterPresenter_Factory.create(
                        MembersInjectors.<PosterPresenter>noOp(), getSystemApiProvider);

        this.rxBasePosterMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<PosterPresenter>>noOp(),
                        posterPresenterProvider);

        this.posterActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBasePosterMembersInjector);

        this.createRankingPresenterProvider =
                CreateRankingPresenter_Factory.create(
                        MembersInjectors.<CreateRankingPresenter>noOp(), getSystemApiProvider);

        this.rxBaseCreateRankingMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<CreateRankingPresenter>>noOp(),
                        createRankingPresenterProvider);

        this.createRankingActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseCreateRankingMembersInjector);

        this.rankingPresenterProvider =
                RankingPresenter_Factory.create(
                        MembersInjectors.<RankingPresenter>noOp(), getSystemApiProvider);

        this.rxBaseRankingMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<RankingPresenter>>noOp(),
                        rankingPresenterProvider);

        this.rankingActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseRankingMembersInjector);

        this.rankingDetailPresenterProvider =
                RankingDetailPresenter_Factory.create(
                        MembersInjectors.<RankingDetailPresenter>noOp(), getSystemApiProvider);

        this.rxBaseRankingDetailMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<RankingDetailPresenter>>noOp(),
                        rankingDetailPresenterProvider);

        this.rankingDetailActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseRankingDetailMembersInjector);

        this.rankingAuditPresenterProvider =
                RankingAuditPresenter_Factory.create(
                        MembersInjectors.<RankingAuditPresenter>noOp(), getSystemApiProvider);

        this.rxBaseRankingAuditMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<RankingAuditPresenter>>noOp(),
                        rankingAuditPresenterProvider);

        this.rankingAuditActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseRankingAuditMembersInjector);

        this.cDkeyPresenterProvider =
                CDkeyPresenter_Factory.create(
                        MembersInjectors.<CDkeyPresenter>noOp(), getSystemApiProvider);

        this.rxBaseCDkeyMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector) MembersInjectors.<RxBaseActivity<CDkeyPresenter>>noOp(),
                        cDkeyPresenterProvider);

        // First of three activity injectors that forward to rxBaseCDkeyMembersInjector.
        this.cDkeyActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseCDkeyMembersInjector);

        // Reuses rxBaseCDkeyMembersInjector instead of building a new base injector. As a result,
        // MyCDkeyActivity and CDkeyActivity obtain presenters from the same
        // cDkeyPresenterProvider.
        this.myCDkeyActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseCDkeyMembersInjector);

        this.pauseReasonPresenterProvider =
                PauseReasonPresenter_Factory.create(
                        MembersInjectors.<PauseReasonPresenter>noOp(), getSystemApiProvider);

        this.rxBasePauseReasonMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<PauseReasonPresenter>>noOp(),
                        pauseReasonPresenterProvider);

        this.pauseReasonActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBasePauseReasonMembersInjector);

        this.cancellationPresenterProvider =
                CancellationPresenter_Factory.create(
                        MembersInjectors.<CancellationPresenter>noOp(), getSystemApiProvider);

        this.rxBaseCancellationMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<CancellationPresenter>>noOp(),
                        cancellationPresenterProvider);

        this.cancellationActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseCancellationMembersInjector);

        this.treesMainPresenterProvider =
                TreesMainPresenter_Factory.create(
                        MembersInjectors.<TreesMainPresenter>noOp(), getSystemApiProvider);

        // The last assignment in this half. initialize1 starts by reading this field, which is why
        // the trees-main group is split across both methods.
        this.rxBaseTreesMainMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<TreesMainPresenter>>noOp(),
                        treesMainPresenterProvider);
    }

    /**
     * Continues the setup. It relies on getSystemApiProvider, rxBaseTreesMainMembersInjector and
     * rxBaseCDkeyMembersInjector already being set by initialize, so it must run after it.
     */
    @SuppressWarnings("unchecked")
    private void initialize1(final Builder builder) {

        // Completes the trees-main group begun at the end of initialize.
        this.treesMainActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseTreesMainMembersInjector);

        this.mineTreesPresenterProvider =
                MineTreesPresenter_Factory.create(
                        MembersInjectors.<MineTreesPresenter>noOp(), getSystemApiProvider);

        this.rxBaseMineTreesMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<MineTreesPresenter>>noOp(),
                        mineTreesPresenterProvider);

        this.mineTreesActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseMineTreesMembersInjector);

        this.sharePosterPresenterProvider =
                SharePosterPresenter_Factory.create(
                        MembersInjectors.<SharePosterPresenter>noOp(), getSystemApiProvider);

        this.rxBaseSharePosterMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<SharePosterPresenter>>noOp(),
                        sharePosterPresenterProvider);

        this.sharePosterActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseSharePosterMembersInjector);

        this.todoEventPresenterProvider =
                TodoEventPresenter_Factory.create(
                        MembersInjectors.<TodoEventPresenter>noOp(), getSystemApiProvider);

        this.rxBaseTodoEventMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<TodoEventPresenter>>noOp(),
                        todoEventPresenterProvider);

        this.todoEventActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseTodoEventMembersInjector);

        // The third forwarder to the shared CDkey injector. All three CDkey activity screens
        // therefore pass through one base-class injector.
        this.cDkeyListActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseCDkeyMembersInjector);

        // Unlike the 21 presenter providers above, this factory receives no SystemApi provider,
        // only the no-op members injector.
        this.focusSoundSettingPresenterProvider =
                FocusSoundSettingPresenter_Factory.create(
                        MembersInjectors.<FocusSoundSettingPresenter>noOp());

        // The same raw-cast pattern as the other base injectors, tied to the FocusSoundSetting
        // presenter provider just assigned.
        this.rxBaseFocusSoundSettingMembersInjector =
                RxBaseActivity_MembersInjector.create(
                        (MembersInjector)
                                MembersInjectors.<RxBaseActivity<FocusSoundSettingPresenter>>noOp(),
                        focusSoundSettingPresenterProvider);

        // The final assignment. Once it returns, every field declared above has been assigned.
        this.focusSoundSettingActivityMembersInjector =
                MembersInjectors.delegatingTo(rxBaseFocusSoundSettingMembersInjector);
    }

    /**
     * Example trace: inject(mainActivity) calls mainActivityMembersInjector, which forwards to
     * rxBaseMainMembersInjector. That injector holds mainPresenterProvider, whose factory holds
     * getSystemApiProvider, which calls appComponent.getSystemApi().
     */
    @Override
    public void inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Java picks the inject overload from the argument's static type at the call site. Passing a
     * LoginActivity selects this one, which goes through the login presenter provider.
     */
    @Override
    public void inject(LoginActivity activity) {
        loginActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(EnterVerifyActivity activity) {
        enterVerifyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ForgetPwdActivity activity) {
        forgetPwdActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BindWxActivity activity) {
        bindWxActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SetNewPwdActivity activity) {
        setNewPwdActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserInfoActivity activity) {
        userInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MemberActivity activity) {
        memberActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RankingMainActivity activity) {
        rankingMainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PosterActivity activity) {
        posterActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CreateRankingActivity activity) {
        createRankingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RankingActivity activity) {
        rankingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RankingDetailActivity activity) {
        rankingDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RankingAuditActivity activity) {
        rankingAuditActivityMembersInjector.injectMembers(activity);
    }

    /**
     * CDkeyActivity, MyCDkeyActivity and CDkeyListActivity each have their own forwarding field.
     * All three reach the same rxBaseCDkeyMembersInjector.
     */
    @Override
    public void inject(CDkeyActivity activity) {
        cDkeyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyCDkeyActivity activity) {
        myCDkeyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PauseReasonActivity activity) {
        pauseReasonActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CancellationActivity activity) {
        cancellationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TreesMainActivity activity) {
        treesMainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MineTreesActivity activity) {
        mineTreesActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SharePosterActivity activity) {
        sharePosterActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TodoEventActivity activity) {
        todoEventActivityMembersInjector.injectMembers(activity);
    }

    /**
     * A separate overload because each activity type needs a matching inject signature. The work
     * it does is the same as inject(CDkeyActivity).
     */
    @Override
    public void inject(CDkeyListActivity activity) {
        cDkeyListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The presenter for this screen comes from the one provider built without the SystemApi
     * provider.
     */
    @Override
    public void inject(FocusSoundSettingActivity activity) {
        focusSoundSettingActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the two required inputs. Each setter rejects null immediately, and build checks
     * that both were set. A missing call is therefore reported at build time, not when a screen is
     * injected.
     */
    public static final class Builder {
        /**
         * Stays null until activityModule(...) is called, and build refuses to proceed while it is
         * null.
         */
        private ActivityModule activityModule;

        /**
         * Read once by the SystemApi factory during initialize. Changing it afterwards only
         * affects components built later.
         */
        private AppComponent appComponent;

        /**
         * Private, so instances come only from DaggerActivityComponent.builder().
         */
        private Builder() {
        }

        /**
         * Can be called more than once. Each call builds a separate component with its own
         * providers, all reading the builder's fields as they are at that moment.
         */
        public ActivityComponent build() {
            // Checked in field order, so when both fields are missing the message names
            // activityModule.
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            // Hands this builder to the constructor, which reads appComponent inside initialize.
            return new DaggerActivityComponent(this);
        }

        /**
         * Returns this for chaining. A second call replaces the module set earlier.
         */
        public Builder activityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException with the message "activityModule" before
            // the builder is changed.
            Objects.requireNonNull(activityModule, "activityModule");
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Returns this for chaining, and a later call replaces the earlier value. This value is
         * the only source of SystemApi inside components built from this builder.
         */
        public Builder appComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException with the message "appComponent", leaving
            // any earlier value in place.
            Objects.requireNonNull(appComponent, "appComponent");
            this.appComponent = appComponent;
            return this;
        }
    }
}
