/*
 * Creates SetNewPwdPresenter instances. get obtains a SystemApi from the provider, calls the
 * package-private constructor, which this class in the same package can reach, and then runs the
 * members injector on the new object. No presenter is kept, so every get returns a new one, and
 * create is a static form of the constructor.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNewPwdPresenter_Factory implements Factory<SetNewPwdPresenter> {
  private final MembersInjector<SetNewPwdPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public SetNewPwdPresenter_Factory(
      MembersInjector<SetNewPwdPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public SetNewPwdPresenter get() {
    SetNewPwdPresenter presenter = new SetNewPwdPresenter(systemApiProvider.get());
    // Injection runs on the constructed presenter, so it must come after the new call.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SetNewPwdPresenter> create(
      MembersInjector<SetNewPwdPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    return new SetNewPwdPresenter_Factory(membersInjector, systemApiProvider);
  }
}
