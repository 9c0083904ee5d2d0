package com.rallarex.basisframe.di;

import android.content.Context;

import com.rallarex.basisframe.di.component.AppComponent;
import com.rallarex.basisframe.di.component.DaggerAppComponent;

/**
 * Holds the one AppComponent that every activity and fragment component depends on; the
 * application builds it at start.
 */
public class GlobalAppComponent {

    private static AppComponent appComponent;

    public static void init(Context context) {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(context)).build();
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
