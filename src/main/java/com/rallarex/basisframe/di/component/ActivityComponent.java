/*
 * Declares the graph that activities use to receive their dependencies. Dagger generates an
 * implementation of this interface that takes bindings from ActivityModule and from an
 * AppComponent instance passed to its builder. An activity calls its matching inject overload, and
 * the generated code fills that activity's @Inject members.
 */
package com.rallarex.basisframe.di.component;

import com.rallarex.basisframe.di.module.ActivityModule;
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

import dagger.Component;

/**
 * Through this dependency, only what AppComponent exposes through its getters (Context,
 * OkHttpClient, Retrofit, SystemApi) can be injected here; other AppModule bindings stay hidden
 * unless AppComponent gets a getter for them.
 */
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Dagger picks the overload by the argument's static type, so each new activity needs its own
     * method here. Passing a subclass to a supertype's method injects only the supertype's fields.
     */
    void inject(MainActivity activity);

    //需要注入的Activity
    void inject(PosterActivity activity);
    void inject(PauseReasonActivity activity);

    //需要注入的Activity
    void inject(LoginActivity activity);
    void inject(BindWxActivity activity);
    void inject(ForgetPwdActivity activity);
    void inject(EnterVerifyActivity activity);
    void inject(SetNewPwdActivity activity);

    void inject(SharePosterActivity activity);

    // 排名模块
    void inject(RankingMainActivity activity);
    void inject(RankingActivity activity);
    void inject(RankingAuditActivity activity);
    void inject(CreateRankingActivity activity);
    void inject(RankingDetailActivity activity);

    // 白噪音设置
    void inject(FocusSoundSettingActivity activity);

    void inject(UserInfoActivity activity);

    void inject(MemberActivity activity);
    void inject(MyCDkeyActivity activity);
    void inject(CDkeyActivity activity);
    void inject(CDkeyListActivity activity);
    void inject(CancellationActivity activity); // 账号注销

    /**
     * These follow the same rule as every overload above: the fields stay null until the activity
     * calls inject on a built component.
     */
    void inject(TreesMainActivity activity);
    void inject(MineTreesActivity activity);
    void inject(TodoEventActivity activity);
}
