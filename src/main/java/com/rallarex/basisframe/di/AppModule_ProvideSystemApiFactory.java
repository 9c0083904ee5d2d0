/*
 * Wraps the module's SystemApi provider method as a Factory: each get() call fetches a Retrofit
 * from the injected provider, hands it to the module and returns the result.
 */
package com.rallarex.basisframe.di;

import com.rallarex.basisframe.http.api.SystemApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideSystemApiFactory implements Factory<SystemApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideSystemApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemApi get() {
    SystemApi api = module.provideSystemApi(retrofitProvider.get());
    // If the module returns null, this throws a NullPointerException with that message instead of
    // handing null to the code being injected.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  public static Factory<SystemApi> create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideSystemApiFactory(module, retrofitProvider);
  }
}
