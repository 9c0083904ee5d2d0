/*
 * Produces RankingPresenter objects for injection. get draws a SystemApi from its provider,
 * constructs the presenter and applies the members injector before returning it. Nothing is cached
 * between calls, so each get creates a separate presenter, and create just wraps the constructor.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingPresenter_Factory implements Factory<RankingPresenter> {
  private final MembersInjector<RankingPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public RankingPresenter_Factory(
      MembersInjector<RankingPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public RankingPresenter get() {
    RankingPresenter presenter = new RankingPresenter(systemApiProvider.get());
    // Injected fields are filled only after the constructor has run.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RankingPresenter> create(
      MembersInjector<RankingPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    return new RankingPresenter_Factory(membersInjector, systemApiProvider);
  }
}
