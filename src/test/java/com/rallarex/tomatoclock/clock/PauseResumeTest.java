package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;
import static com.rallarex.tomatoclock.clock.ClockScreens.dialogText;
import static com.rallarex.tomatoclock.clock.ClockScreens.db;
import static com.rallarex.tomatoclock.clock.ClockScreens.doubleTap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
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
import java.util.stream.Collectors;

/** Pausing a focus with a reason and resuming it. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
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
    public void aDoubleTapPausesWithAReasonAndRestartResumesAndBothSegmentsAreStored() {
        View clock = openClock();
        clock.findViewById(R.id.tv_start_focus).performClick();
        ShadowLooper.idleMainLooper(19_900, TimeUnit.MILLISECONDS);
        doubleTap(clock.findViewById(R.id.iv_clock_dial));
        assertEquals(View.VISIBLE, clock.findViewById(R.id.v_restart).getVisibility());
        clock.findViewById(R.id.tv_pause_reason).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editc_edt_content)).setText("接电话");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editc_txt_sure).performClick();
        // the counter is posted anew after each second's redraw, so it runs a little behind the clock
        ShadowLooper.idleMainLooper(10_500, TimeUnit.MILLISECONDS);
        assertEquals("暂停 00分10秒", text(clock, R.id.tv_pause_time));
        assertEquals("00分40秒", text(clock, R.id.tv_clock_count));

        clock.findViewById(R.id.v_restart).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("00分39秒", text(clock, R.id.tv_clock_count));
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick(); // 结束
        assertEquals("1", dialogText(R.id.dialog_finished_txt_pausenum));
        assertEquals("1.17", dialogText(R.id.dialog_finished_txt_totaltime)); // 60 s of focus, 10 s paused

        String today = new DateTime().toString("yyyy-MM-dd");
        AppTestSupport.idleUntil(() -> !tomatoes(today).isEmpty());
        List<TomatosChildTb> segments = tomatoes(today).get(0).getChildTbList();
        assertEquals("1:20 2:10 1:40", segments.stream().map(c -> c.getType() + ":" + c.getSeconds()).collect(Collectors.joining(" ")));
        assertEquals("接电话", segments.get(1).getPause_reason());
    }

    /** Signs a fresh phone in with a one-minute tomato (the Mine page's setting) and opens the clock tab. */
    private View openClock() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, String.format("1391105%04d", ++phone));
        MkvTool.saveTomatoTime(1);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView();
    }

    /** Two taps 100 ms apart; the second lands at the time the clock shows when the call returns. */
    private List<TomatoModel> tomatoes(String day) {
        return db(() -> new DBSelectTool(main).selectFocusDateByDay(day));
    }
}
