/*
 * Drives MainActivity's focus clock through a run, then ends the activity, with or without saving
 * state, and relaunches it from the same start intent. Each test then checks whether the run is
 * restored, dropped or saved. A test first signs in a new number with a seven-minute (420 s)
 * tomato through openClock(true), then calls openClock(false), which reuses the stored intent.
 * Time passes only as Robolectric's main looper is idled. Saved runs are read back by day through
 * DBSelectTool, waiting until a row appears.
 */
package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;
import static com.rallarex.tomatoclock.clock.ClockScreens.dialogText;
import static com.rallarex.tomatoclock.clock.ClockScreens.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** An unfinished focus brought back after the app was killed. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    /**
     * Counter bumped on each sign-in so every formatted phone number differs from those used
     * before it in this run.
     */
    private static int phone;
    /**
     * Start intent produced by the sign-in screen, kept so openClock(false) can relaunch
     * MainActivity as the same signed-in app; it stays null until openClock(true) has run in the
     * test.
     */
    private Intent home;
    /**
     * Controller of the current MainActivity, replaced by each openClock call and used to pause,
     * stop and destroy it.
     */
    private ActivityController<MainActivity> main;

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
    public void aFocusKilledAfterItsMinuteSnapshotComesBackPausedAndGoesOn() {
        View clock = openClock(true);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // 361 s into the 420 s tomato, after the snapshot taken at the 360 s minute. A restore
        // from that snapshot has 420 - 360 = 60 s left, shown as 01分00秒, not the 59 s really left.
        ShadowLooper.idleMainLooper(361, TimeUnit.SECONDS);
        main.pause().stop().destroy(); // the process dies in the background: no state is saved now

        clock = openClock(false);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.v_restart).getVisibility());
        assertEquals("01分00秒", text(clock, R.id.tv_clock_count));
        clock.findViewById(R.id.v_stop).performClick(); // six minutes focused: no give-up offered
        assertEquals("01分00秒", dialogText(R.id.dialog_unfinished_txt_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unfinished_txt_right).performClick(); // 继续专注
        // 60.5 s runs the restored minute out with half a second to spare; the summary then counts
        // the full 420 s as 7.0 minutes.
        ShadowLooper.idleMainLooper(60_500, TimeUnit.MILLISECONDS);
        assertEquals("太棒了！完成第1个番茄！", dialogText(R.id.dialog_prompt_txt_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick();
        assertEquals("7.0", dialogText(R.id.dialog_finished_txt_focustime));

        // The save happens off the looper, so idleUntil repeats the query until today's event
        // exists.
        String today = new DateTime().toString("yyyy-MM-dd");
        AppTestSupport.idleUntil(() -> !events(today).isEmpty());
        List<TomatoModel> tomatoes = events(today).get(0).getTomatoModelList();
        assertEquals(1, tomatoes.size());
        // One row covers the run from before and after the kill: all 420 s, with status 1 as for a
        // finished tomato.
        assertEquals(420, tomatoes.get(0).getSeconds());
        assertEquals(1, tomatoes.get(0).getStatus());
    }

    @Test
    public void leavingTheAppSavesTheSecondsBetweenSnapshots() {
        View clock = openClock(true);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // Only 30 s in, before any minute snapshot; saving instance state still lets the restore
        // resume with 420 - 30 = 390 s, shown as 06分30秒.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        main.pause().stop().saveInstanceState(new Bundle()).destroy();

        clock = openClock(false);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.v_restart).getVisibility());
        assertEquals("06分30秒", text(clock, R.id.tv_clock_count));
    }

    @Test
    public void aFocusKilledOverAnHourAgoIsNotBroughtBackAndTheHomeScreenStaysUsable() {
        View clock = openClock(true);
        clock.findViewById(R.id.tv_start_focus).performClick();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        main.pause().stop().destroy();
        // Sets the wall clock 3601 s, an hour and a second, past the current uptime, so the run
        // last recorded lies just over an hour back.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3_601_000);

        clock = openClock(false);
        // The page is back at rest: start button and full 07分00秒, bottom bar shown, and the pager
        // takes swipes again.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.tv_start_focus).getVisibility());
        assertEquals("07分00秒", text(clock, R.id.tv_clock_count));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.group_btm).getVisibility());
        assertTrue(main.get().clockFragment.getViewPage2().isUserInputEnabled());
    }

    @Test
    public void aFocusKilledBehindItsStopDialogIsSavedUnfinished() throws InterruptedException {
        View clock = openClock(true);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // 360.5 s in; the stop tap opens the unfinished dialog, and the activity dies behind it
        // with state saved.
        ShadowLooper.idleMainLooper(360_500, TimeUnit.MILLISECONDS);
        clock.findViewById(R.id.v_stop).performClick();
        main.pause().stop().saveInstanceState(new Bundle()).destroy();

        TomatoModel tomato = firstTomatoAfterRestart();
        // Stored as unfinished (status 2) with 361 s, though no button of the dialog was pressed.
        assertEquals(361, tomato.getSeconds());
        assertEquals(2, tomato.getStatus());
    }

    @Test
    public void aTomatoKilledBehindItsFinishPromptIsSavedAsFinished() throws InterruptedException {
        View clock = openClock(true);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // Half a second past the 420 s, so the finish prompt is showing when the activity dies.
        ShadowLooper.idleMainLooper(420_500, TimeUnit.MILLISECONDS);
        assertEquals("太棒了！完成第1个番茄！", dialogText(R.id.dialog_prompt_txt_title));
        main.pause().stop().saveInstanceState(new Bundle()).destroy();

        TomatoModel tomato = firstTomatoAfterRestart();
        assertEquals(420, tomato.getSeconds());
        assertEquals(1, tomato.getStatus());
    }

    /** Signs a fresh phone in with a seven-minute tomato (the Mine page's setting), or starts the app again, and opens the clock tab. */
    private View openClock(boolean signIn) {
        if (signIn) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The tomato length is written after sign-in and before MainActivity is built, so the
            // clock page starts at seven minutes.
            AppTestSupport.signIn(from, String.format("1391109%04d", ++phone));
            MkvTool.saveTomatoTime(7);
            home = shadowOf(from).getNextStartedActivity();
        }
        main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // One second of looper time lets the pager lay out its pages before the view is fetched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 1 of the clock tab's pages is the focus clock; requireView throws if its view has
        // not been created.
        return ((ClockFragment1) main.get().clockFragment.fragments.get(1)).requireView();
    }

    /** Starts the app again and reads today's first saved tomato, waiting with the looper still: the dead process's dialog must not go on to save the run. */
    private TomatoModel firstTomatoAfterRestart() throws InterruptedException {
        openClock(false);
        String today = new DateTime().toString("yyyy-MM-dd");
        // Sleeps the test thread up to 50 × 100 ms = 5 s instead of idling the looper; if nothing
        // is saved by then, get(0) throws and the test fails.
        for (int i = 0; i < 50 && events(today).isEmpty(); i++) Thread.sleep(100);
        return events(today).get(0).getTomatoModelList().get(0);
    }

    private List<EventModel> events(String day) {
        // Reads through ClockScreens.db with the current activity as context; each EventModel
        // carries its tomatoes.
        return db(() -> new DBSelectTool(main.get()).selectEventFocusDateByDay(day));
    }
}
