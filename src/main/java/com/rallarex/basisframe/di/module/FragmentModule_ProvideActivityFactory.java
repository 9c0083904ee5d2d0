/*
 * Wraps FragmentModule.provideActivity as a Dagger Factory and adds a null check. Requesting the
 * activity while the fragment is not attached therefore throws a NullPointerException instead of
 * injecting null.
 */
package com.rallarex.basisframe.di.module;

import android.app.Activity;

import dagger.internal.Factory;

import java.util.Objects;

public final class FragmentModule_ProvideActivityFactory implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentModule_ProvideActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    Activity activity = module.provideActivity();
    Objects.requireNonNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }

  public static Factory<Activity> create(FragmentModule module) {
    return new FragmentModule_ProvideActivityFactory(module);
  }
}
