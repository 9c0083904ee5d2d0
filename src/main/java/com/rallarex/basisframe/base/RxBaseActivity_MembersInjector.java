/*
 * Dagger member injector for RxBaseActivity: it runs BaseActivity's injector and then fills
 * mPresenter from the provider.
 */
package com.rallarex.basisframe.base;

import com.rallarex.basisframe.mvp.presenter.RxPresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class RxBaseActivity_MembersInjector<P extends RxPresenter>
    implements MembersInjector<RxBaseActivity<P>> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<P> mPresenterProvider;

  public RxBaseActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<P> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RxBaseActivity<P> instance) {
    // A null instance fails at once with this message, before either injection step runs.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Supertype members are injected first, so base-class fields are set before this class's
    // presenter.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again; whether that yields a shared instance depends on the
    // provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends RxPresenter> MembersInjector<RxBaseActivity<P>> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<P> mPresenterProvider) {
    return new RxBaseActivity_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
