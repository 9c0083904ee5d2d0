/*
 * Checks two settings reached from the clock tab's middle page. A single tap on the dial shows the
 * VIP notice until the member flag is saved. After that it opens a wheel dialog whose choice sets
 * the count and syncs to the server as tomatoMinute. A tap on the clock's name walks through the
 * label list and label creation screens to set the label shown on the clock. Robolectric does not
 * launch started activities, so follow builds each next screen from the intent the previous one
 * recorded.
 */
package com.rallarex.tomatoclock.clock;

import static com.rallarex.tomatoclock.clock.ClockScreens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.setting.CreateLabelActivity;
import com.rallarex.tomatoclock.ui.setting.LabelActivity;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/** The tomato length picked on the dial (members) and the label of the clock. */
@RunWith(RobolectricTestRunner.class)
public class LengthAndLabelTest {
    /**
     * Static, so each sign-in in the run uses a new number.
     */
    private static int phone;

    /** A new process: no database or job queue of an earlier test. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing here keeps rows and queued jobs left by an earlier test in the same run out of
        // this one.
        if (ClockDataBase.getInstance(app) != null) ClockDataBase.getInstance(app).clearToDoDataBase();
        if (MyJobManager.getInstance() != null) MyJobManager.getInstance().clearMyJobManager();
        // Every sound source reports a one-hour length, so the shadow MediaPlayer can prepare any
        // sound the clock plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void aTapOnTheDialPicksTheLengthForMembersAndTheLabelIsChosenOnItsScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, String.format("1391108%04d", ++phone));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The middle page is index 1 of the clock fragment's pages.
        View clock = ((ClockFragment1) main.get().clockFragment.fragments.get(1)).requireView();
        View dial = clock.findViewById(R.id.iv_clock_dial);

        tap(dial);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipNoticeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        MkvTool.saveUserVIPState(1); // a paid account, as the server's user_type is stored
        tap(dial);
        Dialog length = ShadowDialog.getLatestDialog();
        assertTrue(length instanceof SelectNumberDialog);
        // The idle lets the wheel lay out, since its height decides where the tap lands.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        WheelView wheel = length.findViewById(R.id.dialog_sn_wheel);
        // Half the height is the centre row, and a third more reaches the next row down; the count
        // that follows reads 30分00秒.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 3f; // the row below 25
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A 50 ms press without movement counts as a tap, and the wheel scrolls the tapped row to
        // the centre during the one-second idle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        length.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("30分00秒", text(clock, R.id.tv_clock_count));
        PhoneParams since = new PhoneParams();
        since.setLast_time("0");
        // The setting is uploaded off the main thread, so the test idles until the server's pull
        // shows tomatoMinute as 30.
        AppTestSupport.idleUntil(() -> GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst()
                .getValues().getSettings().stream().anyMatch(s -> "tomatoMinute".equals(s.getSetting_key()) && "30".equals(s.getSetting_value())));

        clock.findViewById(R.id.v_clock_name).performClick();
        LabelActivity labels = follow(main.get(), LabelActivity.class);
        labels.findViewById(R.id.label_img_add).performClick();
        CreateLabelActivity create = follow(labels, CreateLabelActivity.class);
        ((EditText) create.findViewById(R.id.clabel_edt_name)).setText("阅读");
        create.findViewById(R.id.clabel_txt_sure).performClick();
        RecyclerView list = labels.findViewById(R.id.label_recycler);
        // The new label is saved asynchronously, so the test waits until the list holds two items
        // and the second one has a bound view holder.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_label_itemgroup).performClick();
        assertTrue(labels.isFinishing());
        // Pausing and resuming MainActivity lets the clock refresh the label that was chosen on
        // the other screen.
        main.pause().resume(); // back on the clock
        assertEquals("阅读", text(clock, R.id.tv_clock_name));
    }

    /** A single tap: the dial waits out the double-tap time before it counts it. */
    private static void tap(View dial) {
        long down = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 10, 0));
        // 400 ms passes Android's default double-tap timeout of 300 ms, so the dial handles this
        // as a single tap.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the last tap started any screen other than the expected one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
