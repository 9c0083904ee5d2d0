/*
 * Runs a sleep session on the clock tab's lower page from start to end, with fake sensor readings
 * driving it. The steps are the VIP gate, a locked pager, face-down and proximity readings that
 * blank the screen, the timed count, and a face-up end with its summary. Then come the stored row
 * and its upload. Accelerometer and proximity sensors are added to the shadow SensorManager before
 * the app starts, so send reaches whatever listeners the page registers. The result is checked in
 * the local database, read on an executor thread, and on the server through the app's own system
 * API.
 */
package com.rallarex.tomatoclock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.widget.dialog.BlackDialog;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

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
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Sleep mode on the clock tab's lower page. */
@RunWith(RobolectricTestRunner.class)
public class SleepModeTest {
    private static int phone;
    /**
     * Kept as fields so the same Sensor objects are both added to the manager and named in the
     * events sent to it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
    private MainActivity main;
    private View page;

    /** A new process: no database or job queue of an earlier test; the device's clock drives Joda time. */
    @Before
    public void device() {
        AppTestSupport.newProcess();
        // the device has both sensors and plays the start and finish sounds
        shadowOf(sensors()).addSensor(accelerometer);
        shadowOf(sensors()).addSensor(proximity);
        // Every media source reports a 1000 ms length and no preparation delay, so the start and
        // finish sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void realClock() {
        AppTestSupport.realClock();
    }

    /** Signs a fresh phone in, opens the home screen and swipes the clock tab to its lower page. */
    private void openLowerPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A new number from the static counter, so each test signs in as its own account.
        AppTestSupport.signIn(from, "1773200" + String.format("%04d", ++phone));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Page 2 of the clock tab is the sleep page; no smooth scroll, so one looper idle settles
        // it.
        main.clockFragment.getViewPage2().setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        page = main.clockFragment.fragments.get(2).requireView();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void send(Sensor sensor, float... values) {
        // High accuracy and timestamp 0; the looper is idled afterwards so work the listeners post
        // runs before the next assertion.
        shadowOf(sensors()).sendSensorEventToListeners(new SensorEvent(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0, values));
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Today's rows, read off the main thread as Room requires. */
    private List<SleepTb> today() {
        String day = new DateTime().toString("yyyy-MM-dd");
        try {
            // The future's get blocks until the query returns; any failure inside is rethrown as
            // an AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> new DBSelectTool(main).selectSleepDateByDayDate(day)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<SleepTb> onServer() {
        PhoneParams since = new PhoneParams();
        // Pulls with last_time set to "0" and takes the sleeps of the first response;
        // blockingFirst waits for the call to finish.
        since.setLast_time("0");
        return GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues().getSleeps();
    }

    @Test
    public void faceDownSleepIsTimedWithTheScreenBlankedAndSavedAndQueued() {
        openLowerPage();
        page.findViewById(R.id.sleepf_txt_start).performClick();
        // Without VIP, the start tap only brings up the VIP notice and the start button stays in
        // place.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        assertEquals(View.VISIBLE, page.findViewById(R.id.sleepf_txt_start).getVisibility());
        ShadowLooper.idleMainLooper();

        MkvTool.saveUserVIPState(1);
        page.findViewById(R.id.sleepf_txt_start).performClick();
        assertEquals("3", text(R.id.sleepf_txt_time));
        // With VIP the session starts and the pager stops taking swipes until it ends.
        assertFalse(main.clockFragment.getViewPage2().isUserInputEnabled());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A z of -9.8 m/s² is gravity with the screen facing down; with proximity 0 (something
        // close), BlackDialog covers the page and brightness drops to 0.
        send(accelerometer, 0, 0, -9.8f);
        send(proximity, 0f);
        Dialog black = ShadowDialog.getLatestDialog();
        assertTrue(black instanceof BlackDialog && black.isShowing());
        assertEquals(0f, main.getWindow().getAttributes().screenBrightness, 0f);
        // Proximity 5 means nothing near, and the black cover goes away while the count goes on.
        send(proximity, 5f);
        assertFalse(black.isShowing());

        // each redraw costs Robolectric's clock a frame, so the count lags the clock a little
        ShadowLooper.idleMainLooper(290, TimeUnit.SECONDS);
        // Steps one second at a time, at most 60 times, until the count reads 00:05:01, that is
        // 301 s.
        for (int i = 0; i < 60 && !text(R.id.sleepf_txt_time).equals("00:05:01"); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("00:05:01", text(R.id.sleepf_txt_time));
        // A z of +9.8 is face up, which ends the session.
        send(accelerometer, 0, 0, 9.8f);

        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish instanceof CountFinishDialog && finish.isShowing());
        // Only the start of the summary is checked: 5 minutes out of the 301 s.
        assertTrue(((TextView) finish.findViewById(R.id.dialog_prompt_txt_subtitle)).getText().toString().startsWith("本次“睡眠”5分"));
        assertTrue(main.clockFragment.getViewPage2().isUserInputEnabled());
        // The row is written asynchronously; idleUntil waits until today holds exactly one.
        AppTestSupport.idleUntil(() -> today().size() == 1);
        SleepTb row = today().get(0);
        // the stored length is the span from begin to end when the count is more than 2 s off it
        assertEquals(DateTool.getInstance().getBetweenSecond(row.getBegin_time(), row.getEnd_time()), row.getSeconds(), 2);
        // The queued upload job runs later, and the server's copy must carry the local row's uuid.
        AppTestSupport.idleUntil(() -> onServer().size() == 1);
        assertEquals(row.getSleep_uuid(), onServer().get(0).getSleep_uuid());
    }
}
