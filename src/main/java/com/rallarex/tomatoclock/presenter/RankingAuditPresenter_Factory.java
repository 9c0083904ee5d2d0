/*
 * Dagger factory for RankingAuditPresenter: each get() builds a new presenter from the SystemApi
 * the provider returns, applies members injection to that instance, and returns it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingAuditPresenter_Factory implements Factory<RankingAuditPresenter> {
  private final MembersInjector<RankingAuditPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public RankingAuditPresenter_Factory(
      MembersInjector<RankingAuditPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public RankingAuditPresenter get() {
    // Constructor injection happens before injectMembers, because members injection needs an
    // instance that already exists.
    RankingAuditPresenter instance = new RankingAuditPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RankingAuditPresenter> create(
      MembersInjector<RankingAuditPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    // Static helper that only returns a new factory holding the two given dependencies.
    return new RankingAuditPresenter_Factory(membersInjector, systemApiProvider);
  }
}
