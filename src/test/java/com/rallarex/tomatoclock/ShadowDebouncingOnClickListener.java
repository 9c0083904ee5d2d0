package com.rallarex.tomatoclock;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * ButterKnife turns its clicks off until a message on the main looper turns them on again; a test
 * that ends right after a click drops that message with its looper, and every later test's clicks
 * would be ignored. Registered for every test in robolectric.properties: a click finds clicks on
 * again when no such message is pending, then runs ButterKnife's own handling.
 */
@Implements(DebouncingOnClickListener.class)
public class ShadowDebouncingOnClickListener {
    @RealObject
    private DebouncingOnClickListener realObject;

    @Implementation
    protected void onClick(View view) {
        Handler main = ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "MAIN");
        Runnable enableAgain = ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "ENABLE_AGAIN");
        if (!main.hasCallbacks(enableAgain)) {
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        reflector(ClickReflector.class, realObject).onClick(view);
    }

    @ForType(DebouncingOnClickListener.class)
    interface ClickReflector {
        @Direct
        void onClick(View view);
    }
}
