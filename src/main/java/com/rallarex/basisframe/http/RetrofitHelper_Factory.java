/*
 * Stateless enum singleton factory; every get call constructs a new RetrofitHelper, each with its
 * own empty service cache.
 */
package com.rallarex.basisframe.http;

import dagger.internal.Factory;

public enum RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  INSTANCE;

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper();
  }

  public static Factory<RetrofitHelper> create(){
    return INSTANCE;
  }
}
