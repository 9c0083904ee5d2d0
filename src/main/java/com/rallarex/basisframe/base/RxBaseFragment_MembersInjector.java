/*
 * Dagger member injector for RxBaseFragment: it runs BaseFragment's injector and then sets
 * mPresenter from the provider.
 */
package com.rallarex.basisframe.base;

import com.rallarex.basisframe.mvp.presenter.RxPresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class RxBaseFragment_MembersInjector<P extends RxPresenter>
    implements MembersInjector<RxBaseFragment<P>> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<P> mPresenterProvider;

  public RxBaseFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<P> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RxBaseFragment<P> instance) {
    // Rejects a null fragment with this message before any field is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Base members are filled before the presenter, the same order as in the activity injector.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each call, so repeated injection replaces the previous presenter
    // reference.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends RxPresenter> MembersInjector<RxBaseFragment<P>> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<P> mPresenterProvider) {
    return new RxBaseFragment_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
