/*
 * Gives fragment-scoped components the fragment and its host activity. provideActivity reads
 * getActivity when it is requested, and FragmentScope keeps that value for the component's
 * lifetime.
 */
package com.rallarex.basisframe.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rallarex.basisframe.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The host activity; null while the fragment is not attached. */
    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }

    @Provides
    @FragmentScope
    public Fragment provideFragment() {
        return fragment;
    }
}
