package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoEventPresenter_Factory implements Factory<TodoEventPresenter> {
  private final MembersInjector<TodoEventPresenter> membersInjector;

  private final Provider<SystemApi> systemApiProvider;

  public TodoEventPresenter_Factory(
      MembersInjector<TodoEventPresenter> membersInjector,
      Provider<SystemApi> systemApiProvider) {
    this.membersInjector = membersInjector;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public TodoEventPresenter get() {
    TodoEventPresenter presenter = new TodoEventPresenter(systemApiProvider.get());
    // Injection must follow construction, since it fills fields on the built object.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TodoEventPresenter> create(
      MembersInjector<TodoEventPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
    return new TodoEventPresenter_Factory(membersInjector, systemApiProvider);
  }
}
