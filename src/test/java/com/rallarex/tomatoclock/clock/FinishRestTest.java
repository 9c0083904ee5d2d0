/*
 * Runs focus countdowns of one minute to their end under a fake device clock and checks what
 * happens after each one. It checks the prompt, vibration and bell when a tomato ends, the
 * one-minute short rest and the two-minute long rest, a skipped rest and a stopped run. The create
 * listener collects every media player the app makes, so the test can ask which sound was played.
 * After the summary dialog it polls the local database and then the server's pull API for the six
 * saved rows: three tomatoes, two rests and the stopped rest. The second test turns continuous
 * mode off and checks that one tomato ends the run.
 */
package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;
import static com.rallarex.tomatoclock.clock.ClockScreens.dialogText;
import static com.rallarex.tomatoclock.clock.ClockScreens.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.model.TomatoModel;
import com.rallarex.tomatoclock.params.PhoneParams;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The end of a focus countdown: bell, rests and the saved, uploaded run. */
@RunWith(RobolectricTestRunner.class)
public class FinishRestTest {
    private static int phone;
    /**
     * Filled by the create listener set in device(), one shadow for each media player the app
     * creates.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    /** A new process: no database or job queue of an earlier test; the device's clock drives Joda time. */
    @Before
    public void device() {
        AppTestSupport.newProcess();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void realClock() {
        // Hands the clock back to real time after each test.
        AppTestSupport.realClock();
    }

    @Test
    public void tomatoesAlternateWithShortAndLongRestsAndTheRunIsSavedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the sound settings: a bell for a finished focus, an uploaded (and downloaded) ring for a finished rest
        File ring = new File(app.getFilesDir(), "audio/ring.mp3");
        ring.getParentFile().mkdirs();
        // One byte is written so that ring.mp3 exists where the custom rest sound points, under
        // the app's files audio folder.
        Files.write(ring.toPath(), new byte[]{1});
        View clock = openClock(() -> {
            MkvTool.saveFocusComplateBell("complete_dingdong");
            MkvTool.saveRestComplateBell("upload");
            MkvTool.saveCustomRestCompleteSound("{\"name\":\"铃声\",\"path\":\"ring.mp3\"}", false);
        });
        clock.findViewById(R.id.tv_start_focus).performClick();

        // 60.5 seconds: the one-minute focus plus half a second for the end to be handled.
        ShadowLooper.idleMainLooper(60_500, TimeUnit.MILLISECONDS);
        assertEquals("太棒了！完成第1个番茄！", dialogText(R.id.dialog_prompt_txt_title));
        // The vibrator's recorded length is 45 ms.
        assertEquals(45, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.complete_dingdong));
        tap(R.id.dialog_prompt_txt_right); // 休息一下
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("休息中", text(clock, R.id.tv_focusing));
        // Half a second into the one-minute rest, the countdown shows 0 minutes 59 seconds.
        assertEquals("00分59秒", text(clock, R.id.tv_clock_count));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("休息时间结束", dialogText(R.id.dialog_prompt_txt_title));
        DataSource ringSource = DataSource.toDataSource(app, Uri.parse(ring.getPath()));
        // With the rest bell set to upload, the player's data source is the custom ring file
        // rather than a raw resource.
        assertTrue(players.stream().anyMatch(p -> ringSource.equals(p.getDataSource())));
        tap(R.id.dialog_prompt_txt_right); // 继续专注

        ShadowLooper.idleMainLooper(60_500, TimeUnit.MILLISECONDS);
        assertEquals("太棒了！完成第2个番茄！", dialogText(R.id.dialog_prompt_txt_title));
        tap(R.id.dialog_prompt_txt_right);
        // The second rest is skipped after 10 seconds, which adds a 10-second rest row.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clock.findViewById(R.id.v_rest_skip).performClick();
        ShadowLooper.idleMainLooper(60_500, TimeUnit.MILLISECONDS);
        assertEquals("太棒了！完成第3个番茄！", dialogText(R.id.dialog_prompt_txt_title));
        tap(R.id.dialog_prompt_txt_right);
        // the third rest is a long one (long-rest interval 2)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Two minutes of long rest, shown as 1 minute 59 seconds after half a second.
        assertEquals("01分59秒", text(clock, R.id.tv_clock_count));
        // Stopping here, about one second in, ends the run and shows the summary dialog.
        clock.findViewById(R.id.v_rest_stop).performClick();

        assertEquals("3", dialogText(R.id.dialog_finished_txt_tomatonum));
        // Focus time in minutes: 180 / 60 = 3.0.
        assertEquals("3.0", dialogText(R.id.dialog_finished_txt_focustime));
        // 180 s of focus and 60 + 10 + 1 s of rests, each counted once
        assertEquals("4.18", dialogText(R.id.dialog_finished_txt_totaltime));
        // the stopped rest neither ends nor starts a focus behind the summary
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        // Still 1 minute 59 seconds after 150 more seconds, so the stopped rest's countdown no
        // longer moves.
        assertEquals("01分59秒", text(clock, R.id.tv_clock_count));
        tap(R.id.dialog_finished_txt_right);

        String today = new DateTime().toString("yyyy-MM-dd");
        // One event row for today holding six tomato rows, polled because the save happens after
        // the dialog closes.
        AppTestSupport.idleUntil(() -> events(today).size() == 1 && events(today).get(0).getTomatoModelList().size() == 6);
        List<TomatoModel> rows = events(today).get(0).getTomatoModelList();
        // Type 1 rows are focuses and type 2 rows are rests, in run order, each with its counted
        // seconds.
        assertEquals("1:60 2:60 1:60 2:10 1:60 2:1", rows.stream().map(t -> t.getType() + ":" + t.getSeconds()).collect(Collectors.joining(" ")));
        // The same six rows and one event must also reach the server.
        AppTestSupport.idleUntil(() -> pulled().getTomatos().size() == 6);
        assertEquals(1, pulled().getEvents().size());
    }

    @Test
    public void withContinuousModeOffTheRunEndsAfterOneTomatoAndTheVibrateSwitchStaysOn() {
        View clock = openClock(() -> { });
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        // The continuous-mode switch is on by default, so this click turns it off.
        main.findViewById(R.id.minef_sw_openforevermode).performClick();
        main.findViewById(R.id.main_txt_clock).performClick();
        ShadowLooper.idleMainLooper();
        clock.findViewById(R.id.tv_start_focus).performClick();

        ShadowLooper.idleMainLooper(60_500, TimeUnit.MILLISECONDS);
        // With continuous mode off, the finished summary appears after one tomato instead of the
        // prompt to rest.
        assertEquals("非常棒！", dialogText(R.id.dialog_finished_txt_title));
        assertEquals("1", dialogText(R.id.dialog_finished_txt_tomatonum));
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        assertEquals(45, shadowOf(vibrator).getMilliseconds());
    }

    /** Signs a fresh phone in with one-minute tomatoes and rests, two-minute long rests every second rest. */
    private View openClock(Runnable moreSettings) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Numbers run 13911070001, 13911070002 and so on, so each call signs in a new account.
        AppTestSupport.signIn(from, String.format("1391107%04d", ++phone));
        MkvTool.saveTomatoTime(1);
        MkvTool.saveRestTime(1);
        MkvTool.saveLongRestTime(2);
        // The values are set before MainActivity is built, so the clock starts with them;
        // moreSettings runs last so a test can add to or override them.
        MkvTool.saveLongRestInterva(2);
        moreSettings.run();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Page 1 of the clock pager is the ClockFragment1 countdown, ready after one second of
        // looper time.
        return ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView();
    }

    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private List<EventModel> events(String day) {
        // Reads today's focus events through ClockScreens.db, off the main thread.
        return db(() -> new DBSelectTool(main).selectEventFocusDateByDay(day));
    }

    private static PullDatasModel pulled() {
        PhoneParams since = new PhoneParams();
        since.setLast_time("0");
        return GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues();
    }
}
