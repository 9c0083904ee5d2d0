/*
 * Plays the push service's part by broadcasting notification-opened intents to the app, then
 * checks which activity each click starts and what that activity shows. The extras carry a JSON
 * map of action, type and remark. A notice of type url opens a web page, type active opens the H5
 * screen with the user's share token added, and a withered-tree notice opens the trees screen in a
 * new task. The same test then sets a five-minute focus as a member on the Mine tab and lets it
 * run out. It checks that the clock posts its own end-of-focus notification. Every step shares one
 * signed-in MainActivity and the application's queue of started activities.
 */
package com.rallarex.tomatoclock.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.WebViewActivity;
import com.rallarex.tomatoclock.ui.setting.H5Activity;
import com.rallarex.tomatoclock.ui.trees.TreesMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.service.JPushMessageService;

/** Push messages: notification clicks routed by PushMessageReceiver, and the clock's local notices. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Does the push host's part: broadcasts to the app a click on a notification with these extras. */
    private Intent click(String action, String type, String remark, String title) {
        // Map.of rejects null values, so the tree click passes an empty remark; for the first
        // click the extra is the JSON of action notice, type url and the page address.
        Intent opened = new Intent(JPushMessageService.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageService.EXTRA_TITLE, title)
                .putExtra(JPushMessageService.EXTRA_ALERT, "点击查看")
                .putExtra(JPushMessageService.EXTRA_EXTRA, new Gson().toJson(Map.of("action", action, "type", type, "remark", remark)));
        // setPackage keeps the broadcast to this app's own receivers.
        app.sendBroadcast(opened.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the entry off the queue, so each click sees only the
        // activity it started, or null if none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String loaded(Activity screen) {
        // Reads the address most recently loaded into the screen's webview_cwv, as recorded by the
        // WebView shadow.
        return shadowOf((WebView) screen.findViewById(R.id.webview_cwv)).getLastLoadedUrl();
    }

    @Test
    public void notificationClicksOpenTheirScreensAndAFinishedFocusPostsALocalNotice() {
        // Every media source reports a 1000 ms duration, so sounds the app plays can be prepared
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "13707300001");
        // signIn starts the next screen from a plain activity, and MainActivity is built from that
        // intent so it sees the signed-in user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        Intent notice = click("notice", "url", "https://www.vendor.example/notice.html", "版本说明");
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, notice).setup().get();
        assertEquals("版本说明", ((TextView) web.findViewById(R.id.toplayout_txt_title)).getText().toString());
        assertEquals("https://www.vendor.example/notice.html", loaded(web));

        Intent active = click("notice", "active", "https://www.vendor.example/ac202107", "限时活动");
        assertEquals(H5Activity.class.getName(), active.getComponent().getClassName());
        // The token must be non-empty, or the prefix check below would pass with an empty
        // share_token.
        assertFalse(MkvTool.getUserShareToken().isEmpty());
        String withToken = "https://www.vendor.example/ac202107?share_token=" + MkvTool.getUserShareToken() + "&from_product=tomato";
        String shown = loaded(Robolectric.buildActivity(H5Activity.class, active).setup().get());
        // Only the start is compared, so the H5 screen may add more to the address after
        // from_product.
        assertTrue(shown, shown.startsWith(withToken));

        Intent tree = click("tree_withered", "tree", "", "你的树需要浇水了");
        assertEquals(TreesMainActivity.class.getName(), tree.getComponent().getClassName());
        assertTrue((tree.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the clock's end-of-focus notice, after a member set the shortest tomato on the Mine tab
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Member state is saved before the picker opens, so the picker is built with a member's
        // choices.
        MkvTool.saveUserVIPState(1);
        main.findViewById(R.id.minef_txt_tomatotime_title).performClick();
        ShadowLooper.idleMainLooper();
        Dialog minutes = ShadowDialog.getLatestDialog();
        View wheel = minutes.findViewById(R.id.dialog_sn_wheel);
        for (int step = 0; step < 4; step++) { // 25 → 20 → 15 → 10 → 5: a tap on the row above
            long now = SystemClock.uptimeMillis();
            // Down and up share one timestamp and spot, so the wheel reads a tap at y = 1, its top
            // row, and steps one value up; the one-second idle lets it settle before the next tap.
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, 1, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, 1, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        minutes.cancel(); // a tap outside closes the picker with the value
        ShadowLooper.idleMainLooper();
        // Four steps from 25 in fives leave 5 minutes saved.
        assertEquals(5, MkvTool.getTomatoTime());
        main.findViewById(R.id.main_txt_clock).performClick();
        ShadowLooper.idleMainLooper();
        // Page 1 of the clock's pager holds the focus countdown.
        main.clockFragment.fragments.get(1).requireView().findViewById(R.id.tv_start_focus).performClick();
        // 5 × 60 + 1 = 301 seconds, one second past the end of the five-minute focus.
        ShadowLooper.idleMainLooper(5 * 60 + 1, TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any posted notification whose title matches the end-of-focus text passes; other notices
        // may also be present.
        assertTrue(shadowOf(nm).getAllNotifications().stream().map(n -> n.extras.getString(Notification.EXTRA_TITLE))
                .anyMatch("结束番茄钟"::equals));
    }
}
