/*
 * Dagger factory that builds a BindWXPresenter from a SystemApi provider and then runs members
 * injection on it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindWXPresenter_Factory implements Factory<BindWXPresenter> {
  private final MembersInjector<BindWXPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public BindWXPresenter_Factory(
      MembersInjector<BindWXPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public BindWXPresenter get() {
    BindWXPresenter instance = new BindWXPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only stores the two arguments; no presenter exists until get is called.
   */
  public static Factory<BindWXPresenter> create(
      MembersInjector<BindWXPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new BindWXPresenter_Factory(membersInjector, systemApiProvider);
  }
}
