/*
 * Stand-in for the EasyWindow library (served from JitPack only): a window over other apps. It
 * really adds its content view to the WindowManager as an application overlay on show() and
 * removes it on cancel(). Only the members the app calls.
 */
package com.hjq.window;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Every setter writes into the one shared LayoutParams and, while the view is showing, pushes it
 * to the WindowManager at once, and a second show() only updates the layout. Setting a new content
 * view removes a shown one and clears the showing flag, so show() must be called again to bring it
 * back.
 */
public class EasyWindow<X extends EasyWindow<?>> {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private boolean showing;

    public EasyWindow(Application application) {
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public X setContentView(View view) {
        if (showing && contentView != null) {
            windowManager.removeViewImmediate(contentView);
            showing = false;
        }
        contentView = view;
        return self();
    }

    public X setWidth(int width) {
        params.width = width;
        return update();
    }

    public X setHeight(int height) {
        params.height = height;
        return update();
    }

    public X addWindowFlags(int flags) {
        params.flags |= flags;
        return update();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return update();
    }

    public X setYOffset(int y) {
        params.y = y;
        return update();
    }

    public void show() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView first");
        }
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        } else {
            windowManager.addView(contentView, params);
            showing = true;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void cancel() {
        if (showing) {
            windowManager.removeViewImmediate(contentView);
            showing = false;
        }
    }

    private X update() {
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
        return self();
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }
}
