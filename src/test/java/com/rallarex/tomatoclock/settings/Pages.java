package com.rallarex.tomatoclock.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.http.ServiceGenerator;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.UserInformationModel;
import com.rallarex.tomatoclock.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

/** What the settings tests share: the home screen of a fresh user, wheels, the server's view. */
final class Pages {
    private static int phone;

    private Pages() {
    }

    /** Signs a fresh phone in and opens the home screen. */
    static ActivityController<MainActivity> home() {
        // as in a new app process: no database or upload queue of an earlier test's user
        ClockDataBase stale = ClockDataBase.getInstance(RuntimeEnvironment.getApplication());
        if (stale != null) {
            stale.clearToDoDataBase();
        }
        if (MyJobManager.getInstance() != null) {
            MyJobManager.getInstance().clearMyJobManager();
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "1385100" + String.format("%04d", ++phone));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Lets the calls in flight finish: the user/userinfo refreshes store the server's user_type 0. */
    static void awaitCalls() {
        Dispatcher calls = ServiceGenerator.getOkHttpClient().dispatcher();
        int[] quiet = {0};
        AppTestSupport.idleUntil(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) > 15);
    }

    /** Taps the wheel the given number of rows below (or above) its centre and lets it settle. */
    static void tapRows(View wheel, int rows) {
        ShadowLooper.idleMainLooper();
        assertTrue(wheel instanceof WheelView);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The signed-in user as the server holds it. */
    static UserInformationModel serverUser() {
        return GlobalAppComponent.getAppComponent().getSystemApi().getUserInfo().blockingFirst().getValues().getUserinfo();
    }

    static String value(List<SettingTb> rows, String key) {
        for (SettingTb row : rows) {
            if (key.equals(row.getSetting_key())) {
                return row.getSetting_value();
            }
        }
        return null;
    }

    /** Room refuses the main thread: database reads run on another one. */
    static <T> T db(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
