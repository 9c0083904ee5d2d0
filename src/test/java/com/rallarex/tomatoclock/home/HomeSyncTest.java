/*
 * Drives the home screen end to end against the stub server, in two starts of MainActivity. Before
 * the first start a sleep record is pushed straight through SystemApi, as another install would.
 * The first start must pull it into the local database and show the update, guide and float-window
 * dialogs, and the tabs must switch. Then a leave-phone row is written only to the local database
 * and the nickname is changed only on the server. The second start must upload the row and pick up
 * the nickname. The static ReplacementServer.latestVersion and the ShadowDialog record are shared
 * state, so both are reset.
 */
package com.rallarex.tomatoclock.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.params.BatchParams;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockBaseFragment;
import com.rallarex.tomatoclock.ui.fragment.MineFragment;
import com.rallarex.tomatoclock.ui.fragment.StatisticFragment;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.widget.dialog.AppGuideDataDialog;
import com.rallarex.tomatoclock.widget.dialog.AppUpdateDialog;
import com.rallarex.tomatoclock.widget.dialog.RequestFloatWindowDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

    /**
     * ReplacementServer.latestVersion is static and outlives this test, so the version set below
     * is cleared here to keep it out of later tests that use the same stub server.
     */
    @After
    public void noNewerVersion() {
        ReplacementServer.latestVersion = null;
    }

    @Test
    public void homeShowsItsTabsAndDialogsAndSyncsRecordsBothWays() throws Exception {
        AppTestSupport.server();
        // A version string the first start must report: the update dialog's version text is
        // checked below to contain "99.0.0".
        ReplacementServer.latestVersion = "99.0.0";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.signIn(login, "13900001102");
        // The same API the app uses, called here directly with blockingFirst, so server state
        // changes without going through any screen.
        SystemApi api = GlobalAppComponent.getAppComponent().getSystemApi();
        // A sleep record that another install of the same user sent.
        SleepTb sleep = new SleepTb();
        sleep.setSleep_uuid("sleep-from-another-install");
        sleep.setBegin_time("2024-03-01 23:00:00");
        sleep.setEnd_time("2024-03-02 07:00:00");
        sleep.setCreate_time("2024-03-02 07:00:00");
        sleep.setSeconds(8 * 3600);
        BatchParams other = new BatchParams();
        // The batch field carries the records as JSON text of a list, not as a list object.
        other.sleeps = new Gson().toJson(Collections.singletonList(sleep));
        api.batchCommitData(other).blockingFirst();

        // The intent LoginActivity started after sign-in is kept, so the second start below can
        // reuse it.
        Intent home = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = first.get();
        DBSelectTool db = new DBSelectTool(main);
        // Both conditions are needed: the pull-compare time leaving "0" marks the first pull as
        // done, while the update dialog is checked separately. Asserting after only one of them
        // could run too early.
        AppTestSupport.idleUntil(() -> !"0".equals(MkvTool.getPullCompareDataTime()) && shown(AppUpdateDialog.class) != null);
        // Exactly one local row with the pushed uuid shows that the pull stored the other
        // install's record once.
        assertEquals(1, offMain(() -> db.selectSleepListByIds(Collections.singletonList(sleep.getSleep_uuid()))).size());
        assertTrue(((TextView) shown(AppUpdateDialog.class).findViewById(R.id.dialog_appupdate_txt_updatevision))
                .getText().toString().contains("99.0.0"));
        assertTrue(shown(AppGuideDataDialog.class) != null && shown(RequestFloatWindowDialog.class) != null);
        shown(AppGuideDataDialog.class).findViewById(R.id.dialog_appguide_group).performClick(); // the second page
        shown(AppGuideDataDialog.class).findViewById(R.id.dialog_appguide_txt_know).performClick(); // 我知道了
        // A dismissed dialog stays in ShadowDialog's list but no longer shows, so shown() returns
        // null.
        assertEquals(null, shown(AppGuideDataDialog.class));
        // The three tabs: clock first, then mine and statistics in turn.
        assertTrue(fragment(main, ClockBaseFragment.class).isVisible());
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, MineFragment.class).isVisible() && !fragment(main, ClockBaseFragment.class).isVisible());
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, StatisticFragment.class).isVisible() && !fragment(main, MineFragment.class).isVisible());

        // A leave-phone record only this device holds (its upload never got through), made after that sync,
        // and a new nickname set elsewhere.
        long synced = Long.parseLong(MkvTool.getPullCompareDataTime());
        // Waits until the wall clock is a whole second past the sync stamp, so the new record's
        // time is strictly after that sync. For example, with synced = 1000 the loop ends once
        // currentTimeMillis / 1000 reaches 1001.
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() / 1000 > synced);
        LeavePhoneTb leave = new LeavePhoneTb();
        leave.setLeavephone_uuid("leave-only-on-this-device");
        leave.setBegin_time(DateTool.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        leave.setEnd_time(leave.getBegin_time());
        leave.setCreate_time(leave.getBegin_time());
        // The insert runs on a worker thread, as the database requires.
        offMain(() -> {
            ClockDataBase.getInstance(main).leavePhoneDao().insert(leave);
            return null;
        });
        PhoneParams nickname = new PhoneParams();
        nickname.setNickname("番茄新名");
        // The nickname is changed only on the server. MkvTool still holds the old one until the
        // app refreshes the user.
        api.updateUserNickName(nickname).blockingFirst();

        // The next start compares the uuids and sends what the server lacks; resuming refreshes the user.
        first.pause().stop().destroy();
        // Clears the dialogs recorded during the first start, so the final check sees only what
        // the second start shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, home).setup();
        PhoneParams since = new PhoneParams();
        since.setLast_time("0");
        // A last_time of "0" asks the server for its uuids without a time limit. The loop ends
        // once the server lists this device's uuid, which shows that the second start uploaded it.
        AppTestSupport.idleUntil(() -> api.pullTodoCompareUuid(since).blockingFirst().getValues()
                .getLeavephone_uuids().contains(leave.getLeavephone_uuid()));
        AppTestSupport.idleUntil(() -> "番茄新名".equals(MkvTool.getUserNikename()));
        // The guide already dismissed during the first start must not appear again on the second
        // start.
        assertEquals(null, shown(AppGuideDataDialog.class));
    }

    /** The database may not be used on the main thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // A new single thread for each call, shut down in finally so it doesn't outlive the call.
        // get() blocks until the work ends and rethrows any failure as an ExecutionException.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } finally {
            thread.shutdown();
        }
    }

    /**
     * Returns the first recorded dialog of the given type that is still showing, or null, so
     * callers can assert that a dialog is gone.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the type in the activity's manager, or null; callers use the
     * result directly, so a missing fragment fails with a NullPointerException.
     */
    private static <T> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
