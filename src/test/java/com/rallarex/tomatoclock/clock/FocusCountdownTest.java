/*
 * Drives one whole one-minute focus through the clock tab's middle page under Robolectric. A tap
 * on start launches the countdown service, and the test then builds that service by hand to check
 * its ongoing foreground notification. The main looper is then advanced in steps to check the
 * count, the overlay bar shown after leaving for the home screen, the finish and summary dialogs,
 * and the stored tomato. openClock must run first, because it sets main, which events needs for
 * its database query.
 */
package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;
import static com.rallarex.tomatoclock.clock.ClockScreens.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.service.TomatoService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The focus countdown of the clock tab's middle page. */
@RunWith(RobolectricTestRunner.class)
public class FocusCountdownTest {
    /**
     * Static, so it keeps counting across test instances; openClock pre-increments it, so the
     * first sign-in number ends in 0001.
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
    public void startFocusCountsDownInTheForegroundAndTheFinishedTomatoIsSaved() {
        View clock = openClock();
        assertEquals("01分00秒", text(clock, R.id.tv_clock_count));
        clock.findViewById(R.id.tv_start_focus).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TomatoService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built from the recorded intent
        // and given its create and start calls, as the system would give them.
        TomatoService service = Robolectric.buildService(TomatoService.class, started).create().startCommand(0, 1).get();
        assertEquals(110, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(110);
        assertEquals("channel_1Focus", shown.getChannelId());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The notification's tap target must be an immutable PendingIntent.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());

        // 57.7 s of a 60 s count leaves about 2.3 s, which the page shows as 00分02秒.
        ShadowLooper.idleMainLooper(57_700, TimeUnit.MILLISECONDS);
        assertEquals("00分02秒", text(clock, R.id.tv_clock_count));
        // the overlay switch of the focus screen on, then the user leaves for the home screen
        clock.findViewById(R.id.iv_change_float_window).performClick();
        // The system sends this broadcast when the home key is pressed, so the app acts as if the
        // user left; the 100 ms idle lets it add its overlay.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        // The window manager can hold other views, so the bar is taken as the first view that
        // contains a label name view.
        View bar = overlays.stream().filter(v -> v.findViewById(R.id.tv_label_name) != null).findFirst().get();
        assertEquals("00分02秒", text(bar, R.id.tv_time));
        assertEquals("专注", text(bar, R.id.tv_label_name));

        // Three more seconds pass the end of the count and bring up the finish prompt.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertEquals("太棒了！完成第1个番茄！", text(finished.findViewById(R.id.dialog_prompt_group), R.id.dialog_prompt_txt_title));
        finished.findViewById(R.id.dialog_prompt_txt_left).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("1.0", ((TextView) summary.findViewById(R.id.dialog_finished_txt_focustime)).getText().toString());
        summary.findViewById(R.id.dialog_finished_txt_right).performClick();
        List<String> stopped = new ArrayList<>();
        // Drains Robolectric's whole queue of stopped-service intents, since other services may
        // have been stopped before the countdown service.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.contains(TomatoService.class.getName()));

        String today = new DateTime().toString("yyyy-MM-dd");
        // The tomato is written off the main thread, so the test idles until today's query returns
        // a row instead of reading once.
        AppTestSupport.idleUntil(() -> !events(today).isEmpty());
        EventModel event = events(today).get(0);
        assertEquals(1, event.getTomatoModelList().size());
        assertEquals(60, event.getTomatoModelList().get(0).getSeconds());
        assertEquals(1, event.getTomatoModelList().get(0).getStatus());
        // The page's totals refresh after the save, so this waits for the focus count before it
        // checks the total and the reset count of 01分00秒.
        AppTestSupport.idleUntil(() -> "1".equals(text(clock, R.id.tv_focus_time)));
        assertEquals("1", text(clock, R.id.tv_focus_all_time));
        assertEquals("01分00秒", text(clock, R.id.tv_clock_count));
    }

    /** Signs a fresh phone in with a one-minute tomato (the Mine page's setting) and opens the clock tab. */
    private View openClock() {
        // Sign-in starts from a plain activity, and MainActivity is built from the intent that
        // sign-in records, since Robolectric does not launch it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, String.format("1391104%04d", ++phone));
        // A length of 1 gives the 60 s count that all of this test's timings assume.
        MkvTool.saveTomatoTime(1);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // One second of idling lets the fragments lay out, so the page at index 1 has a view for
        // requireView.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView();
    }

    private List<EventModel> events(String day) {
        // main must already be set by openClock, since the query tool is built from it.
        return db(() -> new DBSelectTool(main).selectEventFocusDateByDay(day));
    }
}
