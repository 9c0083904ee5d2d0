/*
 * Supplies RankingMainPresenter instances. get asks the provider for a SystemApi, constructs the
 * presenter with it and runs the members injector on the result before handing it out. The factory
 * keeps only its two collaborators, so each get returns a fresh presenter. create is a static
 * alternative to the constructor.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingMainPresenter_Factory implements Factory<RankingMainPresenter> {
  private final MembersInjector<RankingMainPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public RankingMainPresenter_Factory(
      MembersInjector<RankingMainPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public RankingMainPresenter get() {
    RankingMainPresenter presenter = new RankingMainPresenter(systemApiProvider.get());
    // Member injection has to follow the constructor because it works on the built presenter.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RankingMainPresenter> create(
      MembersInjector<RankingMainPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new RankingMainPresenter_Factory(membersInjector, systemApiProvider);
  }
}
