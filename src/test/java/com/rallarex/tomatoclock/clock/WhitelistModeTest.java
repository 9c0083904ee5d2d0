/*
 * Tests whitelist mode from the Mine page's switch through the app picker, and the overlay that
 * covers an unlisted app while a leave-phone run is timed. It also tests the tip screen's
 * countdown. device() prepares the fake device. It clears the database and job queue left earlier,
 * and adds an accelerometer and playable media. It installs three packages, one of them a system
 * launcher, and grants overlay and usage-stats access. During the run, TopScreenService is built
 * by hand from the intent the app started. Which app is in front is faked by adding usage stats,
 * and the service's log line and the window manager's views show what it decided.
 */
package com.rallarex.tomatoclock.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.service.TopScreenService;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.AppListActivity;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.TipActivity;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.TimeUnit;

/** Whitelist mode: Mine page switch and app list, the overlay while the clock runs. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistModeTest {
    /**
     * Counter bumped on each sign-in so every formatted phone number is new.
     */
    private static int phone;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private MainActivity main;

    /** A new process on a device with three more apps, where the user grants overlay and usage access. */
    @Before
    public void device() {
        // Empties the database and job queue left by an earlier test when they exist.
        if (ClockDataBase.getInstance(app) != null) ClockDataBase.getInstance(app).clearToDoDataBase();
        if (MyJobManager.getInstance() != null) MyJobManager.getInstance().clearMyJobManager();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        install("com.example.game", "Game", 0);
        install("com.example.notes", "Notes", 0);
        // FLAG_SYSTEM marks the launcher as a system app; the test later expects it on the
        // whitelist from the start.
        install("com.android.launcher3", "Launcher", ApplicationInfo.FLAG_SYSTEM);
        // Both grants are in place before any screen opens, so the mode finds overlay and
        // usage-stats access already given.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private void install(String name, String label, int flags) {
        // Builds a package with the given name, label and flags and installs it in the shadow
        // PackageManager, so the app list sees it.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void openMinePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "1773300" + String.format("%04d", ++phone));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Brings an app to the front now, as usage stats report it. */
    private static void inFront(String name) {
        // The record spans the last 200 ms and ends now, so it is the newest usage entry and names
        // this package.
        long now = System.currentTimeMillis();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(name)
                        .setFirstTimeStamp(now - 200).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    private static View row(RecyclerView rows, String name) {
        // Only rows the RecyclerView has laid out are searched; a name off screen fails the same
        // way as one not listed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.app_name)).getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private View overlay() {
        // Scans every view added to the window manager and returns the one holding tips_button, or
        // null when no overlay is attached.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.tips_button) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void anAppOutsideTheListBroughtToTheFrontIsCoveredWhileTheClockRuns() {
        openMinePage();
        main.findViewById(R.id.settings_white_list_model_trigger).performClick();
        // Without VIP, the trigger only shows the VIP notice; the idle lets it settle before VIP
        // is set.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        ShadowLooper.idleMainLooper();

        MkvTool.saveUserVIPState(1);
        main.findViewById(R.id.settings_white_list_model_trigger).performClick();
        assertTrue(((Switch) main.findViewById(R.id.settings_white_list_switch)).isChecked());
        // Turning the switch on also sets MkvTool's top-screen flag.
        assertTrue(MkvTool.getTopScreen());
        // the launcher is allowed from the start
        AppTestSupport.idleUntil(() -> MkvTool.getWhiteAppList().contains("com.android.launcher3"));

        // pick Notes in the app list
        MkvTool.saveUserVIPState(1);
        main.findViewById(R.id.settings_white_list_config).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), next.getComponent().getClassName());
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.app_list);
        AppTestSupport.idleUntil(() -> rows.getChildCount() > 0);
        // Notes tapped once and Game twice: each tap toggles a row, so Notes ends checked and Game
        // back off, and the stored list follows the boxes.
        for (String tap : new String[]{"Notes", "Game", "Game"}) {
            row(rows, tap).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(((CheckBox) row(rows, "Notes").findViewById(R.id.app_check)).isChecked());
        assertFalse(((CheckBox) row(rows, "Game").findViewById(R.id.app_check)).isChecked());
        assertTrue(MkvTool.getWhiteAppList().contains("com.example.notes"));
        assertFalse(MkvTool.getWhiteAppList().contains("com.example.game"));

        // leave-phone clock: face down starts the watch
        main.findViewById(R.id.main_txt_clock).performClick();
        // Page 0 of the clock tab is the leave-phone clock.
        main.clockFragment.getViewPage2().setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        MkvTool.saveUserVIPState(1);
        main.clockFragment.fragments.get(0).requireView().findViewById(R.id.leavepf_txt_start).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A face-down reading (z of -9.8) starts the run, and with it TopScreenService.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(new SensorEvent(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0, new float[]{0, 0, -9.8f}));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TopScreenService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service from that
        // intent; it must run in the foreground with a notification.
        TopScreenService service = Robolectric.buildService(TopScreenService.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // a minute later the user opens Notes (allowed): the watch sees it and lets it be
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        inFront("com.example.notes");
        // The service logs lastKey with the front package under its tag; that line for Notes shows
        // the check ran, and a listed app gets no overlay.
        AppTestSupport.idleUntil(() -> ShadowLog.getLogsForTag("TopScreenService").stream()
                .anyMatch(log -> log.msg.equals("lastKey:com.example.notes")));
        assertNull(overlay());

        // then Game: the overlay covers it and the home screen comes back
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        inFront("com.example.game");
        // Game is not listed, so the overlay is added and MainActivity is started.
        AppTestSupport.idleUntil(() -> overlay() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TextView close = overlay().findViewById(R.id.tips_button);
        // The close button counts down in its text; the test waits until it reads 3.
        AppTestSupport.idleUntil(() -> close.getText().toString().equals("点击关闭白名单模式 3"));

        // Closing removes the overlay, turns the top-screen flag off and has the service stop
        // itself.
        close.performClick();
        assertNull(overlay());
        assertFalse(MkvTool.getTopScreen());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tipScreenCountsDownThenGoesHome() {
        TipActivity.Companion.launch(app);
        // launch starts TipActivity from the application context, and the test builds the activity
        // from that intent.
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView count = tip.findViewById(R.id.count);
        AppTestSupport.idleUntil(() -> count.getText().toString().equals("1"));
        // Back is consumed (onKeyDown returns true) and does not finish the screen during the
        // countdown.
        assertTrue(tip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(tip.isFinishing());
        AppTestSupport.idleUntil(tip::isFinishing);
        assertEquals("0", count.getText().toString());
        // At 0 the screen finishes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
    }
}
