/*
 * Builds VerifyPresenter instances for dependency injection. Each get call fetches a SystemApi
 * from the provider, passes it to the constructor, and then runs members injection on the result.
 * Nothing is cached between calls, so each one returns a new presenter.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyPresenter_Factory implements Factory<VerifyPresenter> {
    private final MembersInjector<VerifyPresenter> membersInjector;

    private final Provider<SystemApi> systemApiProvider;

    public VerifyPresenter_Factory(
            MembersInjector<VerifyPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
        this.membersInjector = membersInjector;
        this.systemApiProvider = systemApiProvider;
    }

    @Override
    public VerifyPresenter get() {
        VerifyPresenter instance = new VerifyPresenter(systemApiProvider.get());
        // Members injection comes after construction, so the constructor cannot see any injected
        // fields.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VerifyPresenter> create(
            MembersInjector<VerifyPresenter> membersInjector, Provider<SystemApi> systemApiProvider) {
        return new VerifyPresenter_Factory(membersInjector, systemApiProvider);
    }
}
