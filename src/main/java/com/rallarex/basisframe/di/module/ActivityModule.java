/*
 * Hands the activity given at construction to components built with this module, cached per
 * component by ActivityScope.
 */
package com.rallarex.basisframe.di.module;

import android.app.Activity;

import com.rallarex.basisframe.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return activity;
    }
}
