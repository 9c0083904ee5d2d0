/*
 * Dagger factory for PosterPresenter: get() creates a new presenter from the SystemApi the
 * provider supplies, runs members injection on it, and returns it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterPresenter_Factory implements Factory<PosterPresenter> {
  private final MembersInjector<PosterPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public PosterPresenter_Factory(
      MembersInjector<PosterPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public PosterPresenter get() {
    // The presenter is built first, because members injection operates on an existing instance.
    PosterPresenter instance = new PosterPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PosterPresenter> create(
      MembersInjector<PosterPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    // Static entry point that wraps the injector and the provider in a new factory.
    return new PosterPresenter_Factory(membersInjector, systemApiProvider);
  }
}
