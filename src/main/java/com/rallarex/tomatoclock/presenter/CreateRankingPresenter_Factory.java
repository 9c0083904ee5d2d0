/*
 * Dagger factory that makes a CreateRankingPresenter from a SystemApi provider and then applies
 * members injection.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateRankingPresenter_Factory implements Factory<CreateRankingPresenter> {
  private final MembersInjector<CreateRankingPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public CreateRankingPresenter_Factory(
      MembersInjector<CreateRankingPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public CreateRankingPresenter get() {
    CreateRankingPresenter instance = new CreateRankingPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CreateRankingPresenter> create(
      MembersInjector<CreateRankingPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new CreateRankingPresenter_Factory(membersInjector, systemApiProvider);
  }
}
