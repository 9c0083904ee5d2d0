/*
 * Drives a first start through the app under Robolectric: the consent dialog, the guide where the
 * daily focus target is raised by touching the hours wheel, then an SMS-code login against the
 * stub server, the bind screen and a second sign-in into the home screen. The next helper takes
 * each started intent and builds the activity it names. The page helper moves the guide's
 * ViewPager2 to a position before reading that page's views. Targets are checked in MkvTool
 * storage right after the guide and again once the home screen opens.
 */
package com.rallarex.tomatoclock.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.GuideActivity;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.WelcomeActivity;
import com.rallarex.tomatoclock.ui.login.BindWxActivity;
import com.rallarex.tomatoclock.ui.login.EnterVerifyActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.widget.dialog.SelectTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void newUserPicksTargetsInTheGuideAndTheyReachTheServerWithTheFirstLogin() {
        ReplacementServer server = AppTestSupport.server();
        String phone = "13900001101";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appused_agree).performClick();
        // Agreeing lets the welcome screen move on; a second of idle time gives any delayed step
        // the chance to start the guide before next waits for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GuideActivity guide = next(welcome, GuideActivity.class);

        // Daily focus: 3 h 20 min by default; a tap on the row under the centre of the hours wheel gives 4 h.
        View focusPage = page(guide, 1);
        focusPage.findViewById(R.id.item_guide_btntime).performClick();
        ShadowLooper.idleMainLooper();
        SelectTimeDialog dialog = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        WheelView hours = dialog.findViewById(R.id.dialog_st_wheel_hours);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point read as a tap rather than a drag; the
        // point is mid-width, two pixels above the wheel's bottom edge, and the second of idle
        // time lets the wheel finish moving.
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hours.getWidth() / 2f, hours.getHeight() - 2, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, hours.getWidth() / 2f, hours.getHeight() - 2, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        // The page is fetched again through page after the dialog closes, so the text comes from
        // the holder the pager shows now.
        assertEquals("4", ((TextView) page(guide, 1).findViewById(R.id.item_guide_txt_hours)).getText().toString());
        assertEquals("20", ((TextView) page(guide, 1).findViewById(R.id.item_guide_txt_minutes)).getText().toString());

        page(guide, 3).findViewById(R.id.item_guide_txt_start).performClick();
        assertFalse(MkvTool.getAppIsFirstOpen());
        // 260 is 4 × 60 + 20: the hours picked on the wheel plus the minutes left at their
        // default.
        assertEquals(260, MkvTool.getAppAttentionMinute());
        LoginActivity login = next(guide, LoginActivity.class);

        ((EditText) login.findViewById(R.id.enter_phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.agree_clause_tv)).setChecked(true);
        // The stub server keeps the code it sends for this number, so the test can type it in
        // straight away.
        login.findViewById(R.id.send_verify_tv).performClick();
        EnterVerifyActivity verify = next(login, EnterVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.verify_et)).setText(server.lastSmsCode(phone));
        // The first login created the account with the guide's targets; a new number is asked to bind WeChat.
        BindWxActivity bindWx = next(verify, BindWxActivity.class);

        // Signing in again hands back the account's targets; the home screen follows.
        AppTestSupport.signIn(bindWx, phone);
        next(bindWx, MainActivity.class);
        // Focus keeps the 260 picked in the guide; sleep 480 and no phone 60 are the two targets
        // the test never changed.
        assertEquals(260, MkvTool.getDayFocusTotalTime());
        assertEquals(60, MkvTool.getDayLeavePhoneTotalTime());
        assertEquals(480, MkvTool.getDaySleepTotalTime());
    }

    /** The guide's page at this position, after paging there. */
    private static View page(GuideActivity guide, int position) {
        ViewPager2 pager = guide.findViewById(R.id.guide_viewpage);
        // Paging without smooth scrolling, then idling the looper, lets ViewPager2 lay the page
        // out; its inner RecyclerView is child 0, and findViewHolderForAdapterPosition returns
        // null for a position with no laid-out holder.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the activity that {@code from} starts and sets it up. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // peekNextStartedActivity only looks, so the loop can wait; getNextStartedActivity then
        // takes the intent off the queue, so a later call sees the following start, and building
        // with that intent hands its extras to the new activity.
        AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
