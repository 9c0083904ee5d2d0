/*
 * Dagger factory for MinePresenter: each get() builds a new presenter around the SystemApi the
 * provider returns, then applies members injection before handing it out.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final MembersInjector<MinePresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public MinePresenter_Factory(
      MembersInjector<MinePresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public MinePresenter get() {
    // The instance has to exist before injectMembers can fill its injected members.
    MinePresenter instance = new MinePresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MinePresenter> create(
      MembersInjector<MinePresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    // Only packages the two arguments into a new factory.
    return new MinePresenter_Factory(membersInjector, systemApiProvider);
  }
}
