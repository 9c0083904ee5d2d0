/*
 * Static helpers for the clock tests: reading a TextView's text from a view or from the newest
 * dialog's window, running a database query on a worker thread, and double-tapping a view.
 */
package com.rallarex.tomatoclock.clock;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** What the clock tests read and do on screen, and database reads off the main thread. */
final class ClockScreens {
    private ClockScreens() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        // Looks in the latest dialog's decor view, since dialog views are not part of the
        // activity's tree.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /**
     * Runs the query on a new single-thread executor and blocks on get(), so the database is never
     * read on the main thread; any failure, including the query's own, becomes an AssertionError
     * that fails the test.
     */
    static <T> T db(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void doubleTap(View dial) {
        for (int i = 0; i < 2; i++) {
            // Idles 100 ms of looper time only before the second tap, keeping the two taps close
            // enough to count as a double tap.
            if (i == 1) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            long down = SystemClock.uptimeMillis();
            // Down and up share one timestamp at (10, 10), so each pair reads as a single tap.
            dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }
}
