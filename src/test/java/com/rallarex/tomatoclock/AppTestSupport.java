package com.rallarex.tomatoclock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.JumpActivityTool;

import org.joda.time.DateTimeUtils;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import host.AppHost;
import stubserver.ReplacementServer;

/**
 * Shared by the job tests: the replacement server the app is pointed at, running the main looper
 * while answers arrive from RxJava's io threads, and signing a user in as the login screens do.
 */
public final class AppTestSupport {
    private static ReplacementServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement server once per JVM and points the app's server setting at it. */
    public static ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("tomatoclock.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /**
     * As a new process of the app on the host's device: no database or job queue of an earlier
     * test, the device's clock drives Joda time, and sound files have a length for the media player.
     */
    public static void newProcess() {
        AppHost.newProcess();
        AppHost.device();
    }

    /** Joda time back on the real clock. */
    public static void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the view shows a loaded picture with the colour at its centre. */
    public static void idleUntilShown(ImageView view, int color) {
        idleUntil(() -> {
            Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == color;
        });
    }

    /**
     * Signs the phone number in by SMS code through the app's own API client and stores the user
     * through JumpActivityTool, as the login screens do; the home screen is started from
     * {@code from}.
     */
    public static LoginModel signIn(Activity from, String mobile) {
        server();
        PhoneParams send = new PhoneParams();
        send.setMobile(mobile);
        send.setMobile_area("86");
        send.setType("5");
        GlobalAppComponent.getAppComponent().getSystemApi().sendVerifyCode(send).blockingFirst();
        PhoneParams login = new PhoneParams();
        login.setMobile(mobile);
        login.setMobile_area("86");
        login.setCode(server.lastSmsCode(mobile));
        LoginModel model = GlobalAppComponent.getAppComponent().getSystemApi().loginByCode(login)
                .blockingFirst().getValues();
        JumpActivityTool.startHomeActivity(from, model);
        return model;
    }
}
