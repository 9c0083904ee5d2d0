/*
 * Dagger factory for PauseReasonPresenter: each get() call constructs a new presenter with the
 * SystemApi the provider returns, applies members injection to it, and returns the result.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PauseReasonPresenter_Factory implements Factory<PauseReasonPresenter> {
  private final MembersInjector<PauseReasonPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public PauseReasonPresenter_Factory(
      MembersInjector<PauseReasonPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public PauseReasonPresenter get() {
    // The constructor call comes first so that injectMembers has a live instance to work on.
    PauseReasonPresenter instance = new PauseReasonPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PauseReasonPresenter> create(
      MembersInjector<PauseReasonPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    // Static creator that stores the injector and the provider in a new factory.
    return new PauseReasonPresenter_Factory(membersInjector, systemApiProvider);
  }
}
