/*
 * Shows that records made while the server cannot be reached are kept on the user's job queue and
 * sent once it answers. The first test points the app at a local socket that closes every
 * connection unanswered, records the request paths it gets and makes four kinds of record: a
 * stopped focus, a sleep, a setting change and a new label. It waits until the failed commit_event
 * upload has been tried, then restores the test server and polls the pull API until every record
 * arrives exactly once. The second test ends the session on the server and checks that the next
 * refused upload logs the user out. Before and after each test the static job queue is cleared.
 */
package com.rallarex.tomatoclock.background;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.http.ServerSetting;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.setting.CreateLabelActivity;
import com.rallarex.tomatoclock.ui.setting.LabelActivity;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** The upload queue: AddJobManager → UploadPostJob on the user's job queue → server. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    /**
     * Incremented before use, so the first sign-in uses 13707200001 and each later call a new
     * number.
     */
    private static int phone;
    private MainActivity main;

    /** The job queue of an earlier test's application is left behind in a static; start from none, as a new process does. */
    @Before
    public void freshQueue() {
        MyJobManager.getInstance().clearMyJobManager();
    }

    @After
    public void serverBack() {
        // Points the app back at the test server after a test that pointed it at the refusing
        // socket.
        AppTestSupport.server();
        MyJobManager.getInstance().clearMyJobManager();
    }

    private void home() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The accelerometer is added before MainActivity is built, so sleep mode finds a sensor
        // when it registers its listener.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "137072" + String.format("%05d", ++phone));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one accelerometer reading with gravity on the z axis only: -9.8 means the phone lies
     * face down, 9.8 face up.
     */
    private static void face(float z) {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(new SensorEvent(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0, new float[]{0, 0, z}));
        ShadowLooper.idleMainLooper();
    }

    private View clockPage(int index) {
        main.findViewById(R.id.main_txt_clock).performClick();
        // smoothScroll false switches the page at once, with no animation left for the looper to
        // run.
        main.clockFragment.getViewPage2().setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        return main.clockFragment.fragments.get(index).requireView();
    }

    /**
     * Pulls the signed-in account's records from the server with last_time set to "0".
     */
    private static PullDatasModel pulled() {
        PhoneParams since = new PhoneParams();
        since.setLast_time("0");
        return GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues();
    }

    @Test
    public void recordsMadeWhileTheServerIsDownReachItOnceItIsUp() throws IOException {
        home();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        MkvTool.saveUserVIPState(1); // sleep mode and new labels are for members
        View clock = clockPage(1);
        clock.findViewById(R.id.tv_start_focus).performClick();
        // 301 seconds of focus pass while the server is still up, so the focus is over five
        // minutes old when it is stopped.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        // Port 0 takes any free port, bound to loopback only with a backlog of 50; closing the
        // socket at the end of the block also ends the refusing thread.
        try (ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Set<String> tried = refuseAll(down);
            // From here on, requests built from ServerSetting.PROPERTY go to the refusing socket.
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + down.getLocalPort() + "/");
            // a focus stopped after five minutes and ended there
            clock.findViewById(R.id.v_stop).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unfinished_txt_left).performClick();
            // sleep mode: five minutes face down
            View sleep = clockPage(2);
            sleep.findViewById(R.id.sleepf_txt_start).performClick();
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            face(-9.8f);
            // 310 seconds face down covers the five minutes of sleep before the phone is turned
            // back up.
            ShadowLooper.idleMainLooper(310, TimeUnit.SECONDS);
            face(9.8f);
            // a setting on the Mine tab
            main.findViewById(R.id.main_txt_mine).performClick();
            ShadowLooper.idleMainLooper();
            // Turning the switch off changes the tomatoForever setting to "0", which is checked at
            // the end.
            main.findViewById(R.id.minef_sw_openforevermode).performClick(); // on by default: now off
            // a new label
            clockPage(1).findViewById(R.id.v_clock_name).performClick();
            LabelActivity labels = follow(main, LabelActivity.class);
            labels.findViewById(R.id.label_img_add).performClick();
            CreateLabelActivity create = follow(labels, CreateLabelActivity.class);
            ((EditText) create.findViewById(R.id.clabel_edt_name)).setText("阅读");
            create.findViewById(R.id.clabel_txt_sure).performClick();

            // Waits for a failed commit_event attempt, so the queue is proven to have tried and
            // failed before the server comes back.
            idleUntil(() -> tried.stream().anyMatch(path -> path.endsWith("events/commit_event")));
        }
        AppTestSupport.server();
        // Polls because the queue retries on its own timing: one event, one sleep, two labels (the
        // new one and one other) and the changed setting must all arrive.
        idleUntil(() -> {
            PullDatasModel on = pulled();
            return on.getEvents().size() == 1 && on.getSleeps().size() == 1 && on.getLabels().size() == 2
                    && on.getSettings().stream().anyMatch(s -> "tomatoForever".equals(s.getSetting_key()));
        });
        PullDatasModel on = pulled();
        assertEquals(1, on.getTomatos().size());
        assertEquals("0", on.getSettings().stream().filter(s -> "tomatoForever".equals(s.getSetting_key()))
                .map(SettingTb::getSetting_value).findFirst().get());
        // Exactly one label with the new name, so retries after the failed attempt did not upload
        // it twice.
        assertEquals(1, on.getLabels().stream().map(LabelTb::getName).filter("阅读"::equals).count());
    }

    @Test
    public void anUploadRefusedForAnEndedSessionLogsTheUserOut() {
        home();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        // the session ends on the server
        GlobalAppComponent.getAppComponent().getSystemApi().logout().blockingFirst();
        main.findViewById(R.id.minef_sw_openforevermode).performClick();

        // peekNextStartedActivity leaves the entry in the queue for getNextStartedActivity to take
        // below.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(0, MkvTool.getUserIsLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Takes the activity that the from screen started, checks its class and builds it from that
     * intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Plays a server that is down: each connection is taken and closed unanswered; the request paths are kept. */
    private static Set<String> refuseAll(ServerSocket down) {
        Set<String> tried = ConcurrentHashMap.newKeySet();
        Thread t = new Thread(() -> {
            while (!down.isClosed()) {
                try (Socket s = down.accept()) {
                    // Reads only the request line, such as a POST line of method, path and
                    // protocol, so split index 1 is the path; the socket then closes with no
                    // response.
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    if (line != null) {
                        tried.add(line.split(" ")[1]);
                    }
                } catch (IOException closed) {
                    // the next connection, or the end
                }
            }
        });
        // A daemon thread, so it cannot keep the test JVM alive.
        t.setDaemon(true);
        t.start();
        return tried;
    }
}
