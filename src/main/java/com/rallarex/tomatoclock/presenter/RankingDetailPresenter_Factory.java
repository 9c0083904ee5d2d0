/*
 * Builds a RankingDetailPresenter on each get call. It pulls a SystemApi from the provider, passes
 * it to the constructor, then lets the members injector fill any injected fields before returning.
 * No presenter is stored, so every get yields a new instance, and create is a static shorthand for
 * the constructor.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingDetailPresenter_Factory implements Factory<RankingDetailPresenter> {
  private final MembersInjector<RankingDetailPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public RankingDetailPresenter_Factory(
      MembersInjector<RankingDetailPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public RankingDetailPresenter get() {
    RankingDetailPresenter presenter = new RankingDetailPresenter(systemApiProvider.get());
    // Runs after construction because member injection acts on the finished object.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RankingDetailPresenter> create(
      MembersInjector<RankingDetailPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new RankingDetailPresenter_Factory(membersInjector, systemApiProvider);
  }
}
