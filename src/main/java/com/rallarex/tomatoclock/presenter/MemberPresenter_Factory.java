/*
 * Dagger factory for MemberPresenter: get() creates a new presenter from the SystemApi the
 * provider supplies, then runs members injection on it before returning it.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberPresenter_Factory implements Factory<MemberPresenter> {
  private final MembersInjector<MemberPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public MemberPresenter_Factory(
      MembersInjector<MemberPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public MemberPresenter get() {
    // The constructor runs before injectMembers, because members injection works on an instance
    // that already exists.
    MemberPresenter instance = new MemberPresenter(systemApiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MemberPresenter> create(
      MembersInjector<MemberPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    // Static creator that wraps the two dependencies in a new factory instance.
    return new MemberPresenter_Factory(membersInjector, systemApiProvider);
  }
}
