/*
 * Dagger factory that makes a CancellationPresenter from a SystemApi provider and then applies
 * members injection.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancellationPresenter_Factory implements Factory<CancellationPresenter> {
  private final MembersInjector<CancellationPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public CancellationPresenter_Factory(
      MembersInjector<CancellationPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public CancellationPresenter get() {
    CancellationPresenter instance = new CancellationPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancellationPresenter> create(
      MembersInjector<CancellationPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new CancellationPresenter_Factory(membersInjector, systemApiProvider);
  }
}
