/*
 * Dagger factory that constructs a CDkeyPresenter with a SystemApi from its provider and then
 * injects its members.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CDkeyPresenter_Factory implements Factory<CDkeyPresenter> {
  private final MembersInjector<CDkeyPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public CDkeyPresenter_Factory(
      MembersInjector<CDkeyPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public CDkeyPresenter get() {
    CDkeyPresenter instance = new CDkeyPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CDkeyPresenter> create(
      MembersInjector<CDkeyPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    return new CDkeyPresenter_Factory(membersInjector, systemApiProvider);
  }
}
