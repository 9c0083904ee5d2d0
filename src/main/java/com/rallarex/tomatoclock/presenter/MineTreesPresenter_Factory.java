/*
 * Dagger factory for MineTreesPresenter: get() creates a new presenter with the SystemApi the
 * provider gives, runs members injection on that instance, and returns it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineTreesPresenter_Factory implements Factory<MineTreesPresenter> {
  private final MembersInjector<MineTreesPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public MineTreesPresenter_Factory(
      MembersInjector<MineTreesPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public MineTreesPresenter get() {
    // Construction must precede injectMembers, because members injection needs the object that the
    // constructor creates.
    MineTreesPresenter instance = new MineTreesPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MineTreesPresenter> create(
      MembersInjector<MineTreesPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    // Static helper that returns a new factory holding the given injector and provider.
    return new MineTreesPresenter_Factory(membersInjector, systemApiProvider);
  }
}
