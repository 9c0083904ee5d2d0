/*
 * Exercises the Mine page's settings on a freshly signed-in user and follows each change into
 * MkvTool, the local target history and the server's copy of the user. Timer settings are gated on
 * membership: a non-member only reaches the VIP notice, while a member picks values on wheel
 * dialogs. Daily targets go through time pickers into dated database rows and into the server's
 * guides. Each interaction idles the main looper, and anything stored in the background is polled
 * with idleUntil. The setup waits for outstanding server calls so that the user refresh has landed
 * before a test sets the VIP state.
 */
package com.rallarex.tomatoclock.settings;

import static com.rallarex.tomatoclock.settings.Pages.db;
import static com.rallarex.tomatoclock.settings.Pages.serverUser;
import static com.rallarex.tomatoclock.settings.Pages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.TargetModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectTimeDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;
import com.rallarex.tomatoclock.widget.dialog.main.SelectStopNumDialog;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The Mine page's timer settings (VIP), daily targets and switches. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    /**
     * Rebuilt in every setup; the Mine tab lives inside this activity, so all of its views are
     * looked up here.
     */
    private MainActivity main;

    @Before
    public void openMinePage() {
        main = Pages.home().get();
        // Switches the home screen to the Mine page before the network settles.
        click(R.id.main_txt_mine);
        // Waits until the refresh storing user_type 0 has finished; otherwise it could reset the
        // VIP state set later in a test.
        Pages.awaitCalls();
    }

    @Test
    public void timerSettingsStopAtTheMembershipCheckForANonMember() {
        // The five timer settings that a non-member may open but not change.
        int[] titles = {R.id.minef_txt_tomatotime_title, R.id.minef_txt_resttime_title, R.id.minef_txt_longresttime_title,
                R.id.minef_txt_longrestinterval_title, R.id.minef_txt_tomato_num_title};
        for (int title : titles) {
            click(title);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice instanceof VipNoticeDialog);
            assertTrue(notice.isShowing());
            // Cancelling each notice keeps it from covering the next title's click.
            notice.findViewById(R.id.dialog_vipnotice_txt_cancel).performClick();
        }
        // Every cancelled attempt leaves the default of 25 minutes in place.
        assertEquals(25, MkvTool.getTomatoTime());
        assertEquals("25分钟", text(R.id.minef_txt_tomatotime_value));

        click(R.id.minef_txt_tomatotime_title);
        // The notice's buy button leads to MemberActivity instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vipnotice_txt_gobuy).performClick();
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberSetsTheTimerAndItIsStoredAndSentToTheServer() {
        MkvTool.saveUserVIPState(1);
        // Each wheel is moved one row below its centre, giving the values asserted below.
        pick(R.id.minef_txt_tomatotime_title, R.id.dialog_sn_wheel, 1);
        pick(R.id.minef_txt_resttime_title, R.id.dialog_sn_wheel, 1);
        pick(R.id.minef_txt_longresttime_title, R.id.dialog_sn_wheel, 1);
        pick(R.id.minef_txt_longrestinterval_title, R.id.dialog_sn_wheel, 1);
        assertEquals("30分钟", text(R.id.minef_txt_tomatotime_value));
        assertEquals("10分钟", text(R.id.minef_txt_resttime_value));
        assertEquals("20分钟", text(R.id.minef_txt_longresttime_value));
        assertEquals("5", text(R.id.minef_txt_longrestinterval_value));

        // "无限制" is shown while the stop count is 0, as the end of this test confirms.
        assertEquals("无限制", text(R.id.minef_txt_tomato_num_value));
        click(R.id.minef_txt_tomato_num_title);
        Dialog count = ShadowDialog.getLatestDialog();
        assertTrue(count instanceof SelectStopNumDialog);
        // Choosing the count option enables the number wheel; two rows down selects 3.
        count.findViewById(R.id.dialog_rb_count).performClick();
        Pages.tapRows(count.findViewById(R.id.invitetime_wheelview_time), 2);
        count.findViewById(R.id.dialog_delayday_txt_finish).performClick();
        assertEquals("3", text(R.id.minef_txt_tomato_num_value));
        click(R.id.minef_txt_tomato_num_title);
        // The same dialog object is shown again and restores the wheel to item 2, the position of
        // the value 3.
        assertEquals(2, ((WheelView) count.findViewById(R.id.invitetime_wheelview_time)).getCurrentItem());
        count.findViewById(R.id.dialog_delayday_txt_finish).performClick();

        assertEquals(30, MkvTool.getTomatoTime());
        assertEquals(10, MkvTool.getRestTime());
        assertEquals(20, MkvTool.getLongRestTime());
        assertEquals(5, MkvTool.getLongRestInterva());
        assertEquals(3, MkvTool.getTomatoEndCount());
        // Waits on the last value changed, then reads the other settings from one fresh fetch of
        // the server's user.
        AppTestSupport.idleUntil(() -> "3".equals(value(serverUser().getSettings(), "tomatoEndCount")));
        List<SettingTb> settings = serverUser().getSettings();
        assertEquals("30", value(settings, "tomatoMinute"));
        assertEquals("10", value(settings, "restMinute"));
        assertEquals("20", value(settings, "longRestMinute"));
        assertEquals("5", value(settings, "longRestInterval"));

        click(R.id.minef_txt_tomato_num_title);
        // Choosing the unlimited option stores 0 and shows "无限制" again.
        count.findViewById(R.id.dialog_rb_forever).performClick();
        count.findViewById(R.id.dialog_delayday_txt_finish).performClick();
        assertEquals("无限制", text(R.id.minef_txt_tomato_num_value));
        assertEquals(0, MkvTool.getTomatoEndCount());
        AppTestSupport.idleUntil(() -> "0".equals(value(serverUser().getSettings(), "tomatoEndCount")));
    }

    @Test
    public void dailyTargetsGoToTheHistoryAndTheServer() {
        // Target rows are keyed by this yyyy-MM-dd form of today's date.
        String today = new DateTime().toString("yyyy-MM-dd");
        DBSelectTool db = new DBSelectTool(main);
        // the first sync brings the target history
        AppTestSupport.idleUntil(() -> db(() -> db.selectSleepTargetMinutes(today)) != null);
        // The synced focus target starts at 3 hours 20 minutes, which is 200 minutes.
        assertEquals("3小时20分钟", text(R.id.minef_txt_focustime_value));

        // One row down on the minutes wheel gives 3 hours 25 minutes; the sleep picker's hours
        // wheel goes one row up, to 7 hours.
        pick(R.id.minef_txt_focustime_title, R.id.dialog_st_wheel_minutes, 1);
        pick(R.id.minef_txt_sleep_title, R.id.dialog_st_wheel_hours, -1);
        pick(R.id.minef_txt_leavephone_title, R.id.dialog_st_wheel_minutes, 1);
        assertEquals("3小时25分钟", text(R.id.minef_txt_focustime_value));
        assertEquals("7小时00分钟", text(R.id.minef_txt_sleep_value));
        assertEquals("1小时5分钟", text(R.id.minef_txt_leavephone_value));
        // Targets are kept in minutes: 3×60+25 = 205, 7×60 = 420, 1×60+5 = 65.
        assertEquals(205, MkvTool.getDayFocusTotalTime());
        assertEquals(420, MkvTool.getDaySleepTotalTime());
        assertEquals(65, MkvTool.getDayLeavePhoneTotalTime());
        // Waits for the last target written before reading the two written earlier.
        AppTestSupport.idleUntil(() -> {
            TargetModel leave = db(() -> db.selectLeavePhoneTargetMinutes(today));
            return leave != null && leave.getTargetMinutes() == 65;
        });
        assertEquals(205, db(() -> db.selectFocusTargetMinutes(today)).getTargetMinutes());
        assertEquals(420, db(() -> db.selectSleepTargetMinutes(today)).getTargetMinutes());
        // Targets reach the server as guides, not settings, under their own key names.
        AppTestSupport.idleUntil(() -> "65".equals(value(serverUser().getGuides(), "leavePhoneMinute")));
        assertEquals("205", value(serverUser().getGuides(), "attentionMinute"));
        assertEquals("420", value(serverUser().getGuides(), "sleepMinute"));
    }

    @Test
    public void continuousModeAndVibrateSwitchesAreKeptApart() {
        // Continuous mode is on for a new user.
        assertTrue(((Switch) main.findViewById(R.id.minef_sw_openforevermode)).isChecked());
        click(R.id.minef_sw_openshake);
        // The vibrate switch changes only its own value; continuous mode stays at 1.
        assertEquals(0, MkvTool.getOpenShakeMode());
        assertEquals(1, MkvTool.getOpenForeverMode());

        click(R.id.minef_sw_openforevermode);
        assertEquals(0, MkvTool.getOpenForeverMode());
        // Continuous mode is sent to the server as tomatoForever.
        AppTestSupport.idleUntil(() -> "0".equals(value(serverUser().getSettings(), "tomatoForever")));
        click(R.id.minef_sw_openshake);
        assertEquals(1, MkvTool.getOpenShakeMode());
        // Turning vibrate back on still leaves continuous mode off.
        assertEquals(0, MkvTool.getOpenForeverMode());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Runs the work that the click posted, so the assertions after it see the updated views.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens a picker, turns one of its wheels by rows and closes it with back. */
    private void pick(int title, int wheel, int rows) {
        click(title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only number and time pickers are expected here, so a VIP notice fails the test at this
        // point.
        assertTrue(dialog instanceof SelectNumberDialog || dialog instanceof SelectTimeDialog);
        Pages.tapRows(dialog.findViewById(wheel), rows);
        // Back closes the picker, and the callers' assertions show the wheel's value is applied.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
    }
}
