/*
 * Covers the ways a running focus on the clock page ends early or nearly early. These are a long
 * press on the dial that asks to give up, the stop button's unfinished dialog, and a stop tap in
 * the tomato's last second. openClock signs in a new number with the tomato length each test needs
 * and returns the focus clock page. Time passes only as the main looper is idled, so each idle
 * sets exact elapsed seconds. The summary dialog and the day's stored tomato are checked against
 * those seconds.
 */
package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;
import static com.rallarex.tomatoclock.clock.ClockScreens.dialogText;
import static com.rallarex.tomatoclock.clock.ClockScreens.db;
import static com.rallarex.tomatoclock.clock.ClockScreens.doubleTap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.TomatoModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Stopping or giving up a focus. */
@RunWith(RobolectricTestRunner.class)
public class StopGiveUpTest {
    /**
     * Counter bumped on each sign-in so every formatted phone number is new.
     */
    private static int phone;
    private MainActivity main;

    /** A new process: no database or job queue of an earlier test; the device's clock drives Joda time. */
    @Before
    public void device() {
        AppTestSupport.newProcess();
    }

    @After
    public void realClock() {
        AppTestSupport.realClock();
    }

    @Test
    public void underFiveMinutesAFocusIsGivenUpLaterItEndsUnfinishedWithASummary() {
        View clock = openClock(10);
        clock.findViewById(R.id.tv_start_focus).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // A long press only 30 s in brings the give-up prompt.
        longPress(clock.findViewById(R.id.iv_clock_dial));
        assertEquals("刚开始就要放弃吗？", dialogText(R.id.dialog_prompt_txt_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick(); // 狠心放弃
        assertEquals(View.VISIBLE, clock.findViewById(R.id.tv_start_focus).getVisibility());
        // Giving up drops the run: the start button is back and the count resets to the full 10
        // minutes.
        assertEquals("10分00秒", text(clock, R.id.tv_clock_count));

        clock.findViewById(R.id.tv_start_focus).performClick();
        // 300.8 s into the second run, leaving 299.2 s of the 600 s.
        ShadowLooper.idleMainLooper(300_800, TimeUnit.MILLISECONDS);
        // The double tap pauses the run; the 10 s idled next are pause time, not focus.
        doubleTap(clock.findViewById(R.id.iv_clock_dial));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clock.findViewById(R.id.v_stop).performClick();
        // The dialog shows the 299.2 s left, cut to 04分59秒; the pause did not move it.
        assertEquals("04分59秒", dialogText(R.id.dialog_unfinished_txt_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unfinished_txt_right).performClick(); // 继续专注
        clock.findViewById(R.id.v_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unfinished_txt_left).performClick(); // 结束
        assertEquals("本次专注数据", dialogText(R.id.dialog_finished_txt_title));
        // Focus 301 s / 60 ≈ 5.02 min; total time adds the 10 s pause, 311 s / 60 ≈ 5.18 min; one
        // pause, no finished tomato.
        assertEquals("5.02", dialogText(R.id.dialog_finished_txt_focustime));
        assertEquals("1", dialogText(R.id.dialog_finished_txt_pausenum));
        assertEquals("5.18", dialogText(R.id.dialog_finished_txt_totaltime));
        assertEquals("0", dialogText(R.id.dialog_finished_txt_tomatonum));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_finished_txt_right).performClick();

        String today = new DateTime().toString("yyyy-MM-dd");
        AppTestSupport.idleUntil(() -> !events(today).isEmpty());
        assertEquals(1, events(today).size());
        TomatoModel tomato = events(today).get(0).getTomatoModelList().get(0);
        // The day holds one event, whose first tomato is the ended run: 301 s focused, stored as
        // unfinished (status 2).
        assertEquals(301, tomato.getSeconds());
        assertEquals(2, tomato.getStatus());
    }

    @Test
    public void goingOnAfterALongPressDuringFocusCountsNoPause() {
        View clock = openClock(1);
        clock.findViewById(R.id.tv_start_focus).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A long press 10 s into a one-minute tomato, answered with the right button, lets the run
        // go on.
        longPress(clock.findViewById(R.id.iv_clock_dial));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_right).performClick(); // 继续坚持
        // The remaining 50 s finish the 60 s tomato, and the finish prompt's left button opens the
        // summary.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick(); // 结束

        assertEquals("0", dialogText(R.id.dialog_finished_txt_pausenum));
        // Total time 1.0 min equals the tomato's length, so the long press and its prompt added no
        // pause.
        assertEquals("1.0", dialogText(R.id.dialog_finished_txt_totaltime));
    }

    @Test
    public void aStopInTheLastSecondLetsTheTomatoFinish() {
        View clock = openClock(5);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // 299.6 s of 300: the stop tap lands with 0.4 s left.
        ShadowLooper.idleMainLooper(299_600, TimeUnit.MILLISECONDS);
        clock.findViewById(R.id.v_stop).performClick();
        // One more second lets the count run out, and the finish prompt shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("太棒了！完成第1个番茄！", dialogText(R.id.dialog_prompt_txt_title));
    }

    /** Signs a fresh phone in with a tomato of the given minutes (the Mine page's setting) and opens the clock tab. */
    private View openClock(int minutes) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, String.format("1391106%04d", ++phone));
        // Written after sign-in and before MainActivity is built, so the clock page starts with
        // this length.
        MkvTool.saveTomatoTime(minutes);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 1 of the clock tab's pages is the focus clock.
        return ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView();
    }

    private static void longPress(View dial) {
        // Down and up share one down time, as a single gesture; the 600 ms of looper time between
        // them lets the long-press timeout fire while the finger is down.
        long down = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        dial.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private List<EventModel> events(String day) {
        // Reads through ClockScreens.db with the activity as context; each EventModel carries its
        // tomatoes.
        return db(() -> new DBSelectTool(main).selectEventFocusDateByDay(day));
    }
}
