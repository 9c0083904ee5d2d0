/*
 * Builds TreesMainPresenter instances for dependency injection. Each get call asks the SystemApi
 * provider for an instance, passes it to the constructor, then runs the members injector on the
 * new presenter. Nothing is cached, so every call returns a fresh presenter.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreesMainPresenter_Factory implements Factory<TreesMainPresenter> {
    private final MembersInjector<TreesMainPresenter> membersInjector;

    private final Provider<SystemApi> systemApiProvider;

    public TreesMainPresenter_Factory(
            MembersInjector<TreesMainPresenter> membersInjector,
            Provider<SystemApi> systemApiProvider) {
        this.membersInjector = membersInjector;
        this.systemApiProvider = systemApiProvider;
    }

    @Override
    public TreesMainPresenter get() {
        TreesMainPresenter instance = new TreesMainPresenter(systemApiProvider.get());
        // Members injection runs after construction, so injected fields are filled in only once
        // the constructor has returned and cannot be read inside it.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TreesMainPresenter> create(
            MembersInjector<TreesMainPresenter> membersInjector,
            Provider<SystemApi> systemApiProvider) {
        return new TreesMainPresenter_Factory(membersInjector, systemApiProvider);
    }
}
