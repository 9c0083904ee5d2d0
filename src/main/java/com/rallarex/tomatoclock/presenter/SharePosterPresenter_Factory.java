/*
 * Builds SharePosterPresenter objects. get takes a SystemApi from the provider, calls the
 * package-private constructor, which this class in the same package can reach, and then applies
 * the members injector. Each get returns a new presenter because none is stored, and create is a
 * static wrapper around the constructor.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePosterPresenter_Factory implements Factory<SharePosterPresenter> {
  private final MembersInjector<SharePosterPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public SharePosterPresenter_Factory(
      MembersInjector<SharePosterPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public SharePosterPresenter get() {
    SharePosterPresenter presenter = new SharePosterPresenter(systemApiProvider.get());
    // Member injection needs the finished presenter, so it follows construction.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SharePosterPresenter> create(
      MembersInjector<SharePosterPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    return new SharePosterPresenter_Factory(membersInjector, systemApiProvider);
  }
}
