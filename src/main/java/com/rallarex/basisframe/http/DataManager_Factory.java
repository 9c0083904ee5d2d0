/*
 * Dagger factory that builds a new DataManager on each get call, taking a RetrofitHelper from the
 * given provider at that moment.
 */
package com.rallarex.basisframe.http;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public DataManager_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(retrofitHelperProvider.get());
  }

  public static Factory<DataManager> create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new DataManager_Factory(retrofitHelperProvider);
  }
}
