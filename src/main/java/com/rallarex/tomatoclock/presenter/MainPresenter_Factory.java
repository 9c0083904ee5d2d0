/*
 * Dagger factory for MainPresenter: each get() call builds a new presenter from the SystemApi the
 * provider returns, applies members injection, and returns it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public MainPresenter get() {
    // The constructor has to run first, because members injection needs an existing instance to
    // fill.
    MainPresenter instance = new MainPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    // Static entry point that only wraps the two arguments in a new factory.
    return new MainPresenter_Factory(membersInjector, systemApiProvider);
  }
}
