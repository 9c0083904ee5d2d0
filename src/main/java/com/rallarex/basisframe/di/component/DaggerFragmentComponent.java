package com.rallarex.basisframe.di.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.base.RxBaseFragment_MembersInjector;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.basisframe.di.module.FragmentModule_ProvideActivityFactory;
import com.rallarex.basisframe.di.module.FragmentModule_ProvideFragmentFactory;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.tomatoclock.presenter.MinePresenter;
import com.rallarex.tomatoclock.presenter.MinePresenter_Factory;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter_Factory;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.fragment.MineFragment;
import com.rallarex.tomatoclock.ui.todo.ListingEventFragment;
import com.rallarex.tomatoclock.ui.todo.PlannedEventFragment;
import com.rallarex.tomatoclock.ui.todo.WeekEventFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Injects a presenter from minePresenterProvider into an RxBaseFragment; injection for
   * ClockFragment1 and MineFragment both goes through it.
   */
  private MembersInjector<RxBaseFragment<MinePresenter>>
      rxBaseFragmentMembersInjector;

  private MembersInjector<ClockFragment1> clockFragment1MembersInjector;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private MembersInjector<RxBaseFragment<TodoEventPresenter>>
      rxBaseFragmentMembersInjector1;

  private MembersInjector<ListingEventFragment> listingEventFragmentMembersInjector;

  private MembersInjector<WeekEventFragment> weekEventFragmentMembersInjector;

  private MembersInjector<PlannedEventFragment> plannedEventFragmentMembersInjector;

  private Provider<Activity> provideActivityProvider;

  private Provider<Fragment> provideFragmentProvider;

  /**
   * Reads SystemApi from the AppComponent again on every get call rather than keeping its own
   * reference to the result.
   */
  private Provider<SystemApi> getSystemApiProvider;

  private Provider<MinePresenter> minePresenterProvider;

  private Provider<TodoEventPresenter> todoEventPresenterProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is passed by its current field value, so
   * getSystemApiProvider must be assigned before the presenter factories, and each presenter
   * provider before the injector that wraps it, or they would capture null.
   */
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        FragmentModule_ProvideActivityFactory.create(builder.fragmentModule);
    this.provideFragmentProvider =
        FragmentModule_ProvideFragmentFactory.create(builder.fragmentModule);
    this.getSystemApiProvider =
        new Factory<SystemApi>() {
          // Read once when the factory is created, so a later change to the builder does not reach
          // this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SystemApi get() {
            SystemApi systemApi = appComponent.getSystemApi();
            // Fails fast with a NullPointerException if the AppComponent returns null, instead of
            // handing null to a presenter.
            Objects.requireNonNull(systemApi, "Cannot return null from a non-@Nullable component method");
            return systemApi;
          }
        };
    // The noOp injector means the presenter receives only its constructor arguments and no field
    // injection.
    this.minePresenterProvider =
        MinePresenter_Factory.create(MembersInjectors.noOp(), getSystemApiProvider);
    this.rxBaseFragmentMembersInjector =
        RxBaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            minePresenterProvider);
    // delegatingTo reuses the base-class injector, so only what rxBaseFragmentMembersInjector sets
    // is applied to the subclass.
    this.clockFragment1MembersInjector = MembersInjectors.delegatingTo(rxBaseFragmentMembersInjector);
    this.mineFragmentMembersInjector = MembersInjectors.delegatingTo(rxBaseFragmentMembersInjector);
    this.todoEventPresenterProvider =
        TodoEventPresenter_Factory.create(
            MembersInjectors.noOp(), getSystemApiProvider);
    this.rxBaseFragmentMembersInjector1 =
        RxBaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            todoEventPresenterProvider);
    this.listingEventFragmentMembersInjector =
        MembersInjectors.delegatingTo(rxBaseFragmentMembersInjector1);
    this.weekEventFragmentMembersInjector =
        MembersInjectors.delegatingTo(rxBaseFragmentMembersInjector1);
    this.plannedEventFragmentMembersInjector =
        MembersInjectors.delegatingTo(rxBaseFragmentMembersInjector1);
  }

  /**
   * Each call asks the FragmentModule again through its factory.
   */
  @Override
  public Activity provideActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public Fragment provideFragment() {
    return provideFragmentProvider.get();
  }

  /**
   * The fragment's injected members are set only by this call, so it has to run before the
   * fragment uses them.
   */
  @Override
  public void inject(ClockFragment1 clockFragment1) {
    clockFragment1MembersInjector.injectMembers(clockFragment1);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  @Override
  public void inject(ListingEventFragment listingEventFragment) {
    listingEventFragmentMembersInjector.injectMembers(listingEventFragment);
  }

  @Override
  public void inject(WeekEventFragment weekEventFragment) {
    weekEventFragmentMembersInjector.injectMembers(weekEventFragment);
  }

  @Override
  public void inject(PlannedEventFragment plannedEventFragment) {
    plannedEventFragmentMembersInjector.injectMembers(plannedEventFragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called before build; a missing one throws IllegalStateException here,
     * while passing null to a setter throws NullPointerException right away.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Returns the builder for chaining; calling a setter twice keeps the last value.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Objects.requireNonNull(fragmentModule, "fragmentModule");
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      Objects.requireNonNull(appComponent, "appComponent");
      this.appComponent = appComponent;
      return this;
    }
  }
}
