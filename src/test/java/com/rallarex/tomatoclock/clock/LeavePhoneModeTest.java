/*
 * Exercises leave-phone mode on the clock tab's upper page by feeding accelerometer and proximity
 * readings through Robolectric's sensor shadow and advancing the main looper. Each test signs in,
 * opens the home screen, starts as a member and turns the phone face down. It then either turns
 * the phone face up or rebuilds the home screen. It checks the page's count, the finish dialog's
 * subtitle, the rows stored for today and the rows the server returns. device must register both
 * sensors before MainActivity is built, and openUpperPage must run before any helper that reads
 * page or main.
 */
package com.rallarex.tomatoclock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.params.PhoneParams;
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

/** Leave-phone mode on the clock tab's upper page. */
@RunWith(RobolectricTestRunner.class)
public class LeavePhoneModeTest {
    /**
     * Static, so each sign-in in the run gets a new number: 1773100 plus four digits, e.g.
     * 17731000001 for the first.
     */
    private static int phone;
    /**
     * Built per test instance and registered in device, so the page finds the sensors it listens
     * to.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
    private Activity from;
    private MainActivity main;
    private View page;

    /** A new process: no database or job queue of an earlier test; the device's clock drives Joda time. */
    @Before
    public void device() {
        AppTestSupport.newProcess();
        // the device has both sensors and plays the start and finish sounds
        shadowOf(sensors()).addSensor(accelerometer);
        shadowOf(sensors()).addSensor(proximity);
        // Every sound source reports a 1000 ms length, so the shadow MediaPlayer can prepare and
        // play the start and finish sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void realClock() {
        AppTestSupport.realClock();
    }

    /** Signs a fresh phone in, opens the home screen and swipes the clock tab to its upper page. */
    private void openUpperPage() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "1773100" + String.format("%04d", ++phone));
        openHome(shadowOf(from).getNextStartedActivity());
    }

    private void openHome(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Page 0 of the view pager is the upper page; false skips the scroll animation, and the
        // idle after it lets the fragment create its view before requireView.
        main.clockFragment.getViewPage2().setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        page = main.clockFragment.fragments.get(0).requireView();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void send(Sensor sensor, float... values) {
        // The event goes to every registered listener, and the idle runs the UI work those
        // listeners post.
        shadowOf(sensors()).sendSensorEventToListeners(new SensorEvent(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0, values));
        ShadowLooper.idleMainLooper();
    }

    private void face(float z) {
        // Gravity along z: -9.8 reads as lying face down, 9.8 as face up.
        send(accelerometer, 0, 0, z);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps start as a member and lets the 3-2-1 countdown run out. */
    private void startAsMember() {
        MkvTool.saveUserVIPState(1);
        page.findViewById(R.id.leavepf_txt_start).performClick();
        assertEquals("3", text(R.id.leavepf_txt_time));
        // Five seconds outlast the three-second countdown that starts at 3.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Runs the clock until the page shows the count (each redraw costs Robolectric's clock a frame). */
    private void countTo(int seconds, String shown) {
        // Idles straight to ten seconds short of the target, then steps one second at a time for
        // up to 60 steps, because each redraw lets the display fall behind the looper's clock. For
        // 301 it idles 291 s, then steps until the text reads 00:05:01; the assertion fails with
        // the actual text if it never does.
        ShadowLooper.idleMainLooper(seconds - 10, TimeUnit.SECONDS);
        for (int i = 0; i < 60 && !text(R.id.leavepf_txt_time).equals(shown); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(shown, text(R.id.leavepf_txt_time));
    }

    /** Today's rows, read off the main thread as Room requires. */
    private List<LeavePhoneTb> today() {
        String day = new DateTime().toString("yyyy-MM-dd");
        try {
            // Room refuses queries on the main thread, so the query runs on a new single-thread
            // executor and get blocks for the result; any failure becomes an AssertionError so the
            // test fails.
            return Executors.newSingleThreadExecutor().submit(() -> new DBSelectTool(main).selectLeavePhoneDataByDayDate(day)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<LeavePhoneTb> onServer() {
        PhoneParams since = new PhoneParams();
        // A last time of 0 asks for everything synced so far, and blockingFirst waits for the
        // first response.
        since.setLast_time("0");
        return GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues().getLeavePhones();
    }

    private static String subtitle() {
        Dialog finish = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a CountFinishDialog that is still showing.
        assertTrue(finish instanceof CountFinishDialog && finish.isShowing());
        return ((TextView) finish.findViewById(R.id.dialog_prompt_txt_subtitle)).getText().toString();
    }

    @Test
    public void faceDownCountsAndAFinishedSessionIsSavedAndQueued() {
        openUpperPage();
        page.findViewById(R.id.leavepf_txt_start).performClick();
        // Without the member flag, the start tap shows the VIP notice and the start button stays
        // visible, so no session begins.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        assertEquals(View.VISIBLE, page.findViewById(R.id.leavepf_txt_start).getVisibility());
        ShadowLooper.idleMainLooper();

        startAsMember();
        face(-9.8f);
        countTo(301, "00:05:01");
        // Turning face up after 301 s ends the session with a count of 5 min 1 s.
        face(9.8f);

        assertEquals("本次“不碰手机”5分1秒", subtitle());
        assertEquals(View.VISIBLE, page.findViewById(R.id.leavepf_txt_start).getVisibility());
        // The row is written off the main thread, so the test idles until exactly one row exists.
        AppTestSupport.idleUntil(() -> today().size() == 1);
        LeavePhoneTb row = today().get(0);
        assertEquals(301, row.getSeconds());
        // the snapshot cached at 300 s is cleared, so the next start does not store the session again
        assertNull(MkvTool.getLeavePhoneTbCache());
        AppTestSupport.idleUntil(() -> onServer().size() == 1);
        // The matching uuid shows that the upload carried the stored row rather than a new one.
        assertEquals(row.getLeavephone_uuid(), onServer().get(0).getLeavephone_uuid());
        assertEquals(301, onServer().get(0).getSeconds());
    }

    @Test
    public void proximityBlanksTheScreenAndAShortSessionIsNotRecorded() {
        openUpperPage();
        startAsMember();
        face(-9.8f);
        // A distance of 0 means the sensor is covered; the page answers with a BlackDialog and
        // zero screen brightness, and a distance of 5 uncovers it and closes the dialog.
        send(proximity, 0f);
        Dialog black = ShadowDialog.getLatestDialog();
        assertTrue(black instanceof BlackDialog && black.isShowing());
        assertEquals(0f, main.getWindow().getAttributes().screenBrightness, 0f);
        send(proximity, 5f);
        assertFalse(black.isShowing());

        // 65 s face down stays under the five-minute floor, so the dialog reports that the time is
        // not recorded.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        face(9.8f);
        assertTrue(subtitle().startsWith("少于5分钟不记录时长（1分"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(today().isEmpty());
        // Ending the session must leave no sensor listener registered.
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
    }

    @Test
    public void aSessionCutOffAfterFiveMinutesIsStoredOnTheNextStart() {
        openUpperPage();
        startAsMember();
        face(-9.8f);
        countTo(360, "00:06:00");
        // the app is killed face down: the next home screen stores the minute snapshot
        openHome(new Intent(from, MainActivity.class));
        AppTestSupport.idleUntil(() -> today().size() == 1);
        // The stored length is the last minute snapshot, taken at 360 s.
        assertEquals(360, today().get(0).getSeconds());
        assertNull(MkvTool.getLeavePhoneTbCache());
        AppTestSupport.idleUntil(() -> onServer().size() == 1);
    }
}
