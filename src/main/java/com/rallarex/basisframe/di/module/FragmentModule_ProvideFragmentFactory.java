/*
 * Adapts FragmentModule.provideFragment to the Dagger Factory interface, so the component can ask
 * for the Fragment on demand. Each get call asks the module again and rejects a null result with a
 * NullPointerException.
 */
package com.rallarex.basisframe.di.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;

import java.util.Objects;

public final class FragmentModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    Fragment fragment = module.provideFragment();
    Objects.requireNonNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
    return fragment;
  }

  public static Factory<Fragment> create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentFactory(module);
  }
}
