/*
 * Opens the focus calendar from the statistics page of a freshly signed-in user whose records
 * Records.record writes. It then taps days on the month grids and checks the dialog each tab
 * shows: all figures, focus, sleep and no phone. Days are tapped by touch events at computed cell
 * centres. The month list holds a header and a grid for each month, so monthIndex turns a date
 * into the list positions that both tapDay and the back-to-today check use. Records.settle follows
 * each tap because the dialogs are filled by background queries.
 */
package com.rallarex.tomatoclock.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.haibin.calendarview.CalendarView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.ui.FocusCalendarActivity;
import com.rallarex.tomatoclock.ui.MainActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The focus calendar (FocusCalendarActivity) from the statistics page, over records of several days. */
@RunWith(RobolectricTestRunner.class)
public class FocusCalendarTest {
    /**
     * Taken from Records so the expected dates are the very days the records were written on.
     */
    private final LocalDate today = Records.TODAY;
    /**
     * Set once the calendar is built; tapDay reads it.
     */
    private FocusCalendarActivity calendar;

    @Test
    public void calendarShowsEachDaysFiguresByTabAndGoesBackToToday() {
        MainActivity main = Records.home("1363535");
        Records.record(main);
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_all_calendar).performClick();
        calendar = Robolectric.buildActivity(FocusCalendarActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        Records.settle();
        DateTool dt = DateTool.getInstance();

        // all: focus, sleep and no phone of today against today's targets (200, 480, 60 minutes)
        tapDay(today);
        Dialog all = ShadowDialog.getLatestDialog();
        Records.settle();
        assertEquals(today.toString("yyyy年MM月dd日"), text(all.findViewById(R.id.tv_dialog_date)));
        RecyclerView rows = all.findViewById(R.id.recycler_all_dialog);
        // Each row pairs a target with a percentage. Today's focus is the 1500 s tomato plus the
        // 600 s bad one, 2100 s, and 2100 / 12000 = 17.5 shows as 17. No sleep today gives 0, and
        // 3600 s without the phone against 60 min gives 100.
        String[][] expected = {{dt.getHour(200 * 60), "17"}, {dt.getHour(480 * 60), "0"}, {dt.getHour(60 * 60), "100"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(rows.getChildAt(i).findViewById(R.id.tv_value_l)));
            assertEquals(expected[i][1], text(rows.getChildAt(i).findViewById(R.id.tv_value_r)));
        }
        all.dismiss();

        // focus: yesterday's day (100 minutes' target then)
        calendar.findViewById(R.id.tv_calendar_focus).performClick();
        Records.settle();
        tapDay(today.minusDays(1));
        Dialog day = ShadowDialog.getLatestDialog();
        Records.settle();
        ViewPager2 pages = day.findViewById(R.id.pager_statistics);
        View first = ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals(today.minusDays(1).toString("yyyy年MM月dd日"), text(day.findViewById(R.id.tv_dialog_date)));
        // One task, one tomato, one pause and one bad tomato are what Records.record writes for
        // each of the three days, through a single call to focus with one pause.
        assertEquals("1", text(first.findViewById(R.id.tv_item_task_num)));
        assertEquals("1", text(first.findViewById(R.id.tv_item_tomato_num)));
        assertEquals(dt.getHour(2100), text(first.findViewById(R.id.tv_item_focus_hour)));
        assertEquals("1", text(first.findViewById(R.id.tv_item_pause_count_num)));
        assertEquals("1", text(first.findViewById(R.id.tv_item_bad_tomato_num)));
        assertEquals(dt.getHour(100 * 60), text(first.findViewById(R.id.tv_item_focus_target_num)));
        // 2100 s of focus against 100 × 60 s: 2100 / 6000 = 35%.
        assertEquals("35", text(first.findViewById(R.id.tv_item_target_progress_num)));
        day.dismiss();

        // sleep: 8 h two days ago against 7 h; no phone: today's hour against one hour
        calendar.findViewById(R.id.tv_calendar_sleep).performClick();
        Records.settle();
        tapDay(today.minusDays(2));
        Dialog sleep = ShadowDialog.getLatestDialog();
        Records.settle();
        assertEquals("8小时0分钟0秒", text(sleep.findViewById(R.id.tv_dialog_total_time)));
        assertEquals(dt.getHour(420 * 60), text(sleep.findViewById(R.id.tv_target_value)));
        // 8 h is 480 min against 420: 480 / 420 ≈ 114.3, shown as 114.
        assertEquals("114", text(sleep.findViewById(R.id.tv_target_progress_value)));
        // Only the sleep that began two days ago falls on that day, so the dialog's list has one
        // row.
        assertEquals(1, ((RecyclerView) sleep.findViewById(R.id.recycler_dialog_data)).getAdapter().getItemCount());
        sleep.dismiss();
        calendar.findViewById(R.id.tv_calendar_no_phone).performClick();
        Records.settle();
        tapDay(today);
        Dialog leave = ShadowDialog.getLatestDialog();
        Records.settle();
        assertEquals("1小时0分钟0秒", text(leave.findViewById(R.id.tv_dialog_total_time)));
        assertEquals("100", text(leave.findViewById(R.id.tv_target_progress_value)));
        leave.dismiss();

        // back to today: last month's header on top, this month following, as the calendar opened
        RecyclerView months = calendar.findViewById(R.id.recycler_calendar);
        // Scrolling to the top first means back-to-today has to move the list; twenty idles of 200
        // ms give its scroll four seconds to end.
        months.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        calendar.findViewById(R.id.iv_back_today).performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        int top = ((LinearLayoutManager) months.getLayoutManager()).findFirstVisibleItemPosition();
        // Month i has its header at 2i and its grid at 2i + 1, so last month's header sits at 2i -
        // 2.
        assertEquals(2 * monthIndex(today) - 2, top);
    }

    /** Months listed from July 2021, a header and a grid each. */
    private static int monthIndex(LocalDate d) {
        // July 2021 is 0; March 2024, for example, gives 3 × 12 + 3 - 7 = 32, with its header at
        // 64 and its grid at 65.
        return (d.getYear() - 2021) * 12 + d.getMonthOfYear() - 7;
    }

    /** Scrolls the day's month grid into view and taps the day on it. */
    private void tapDay(LocalDate d) {
        RecyclerView months = calendar.findViewById(R.id.recycler_calendar);
        int position = 2 * monthIndex(d) + 1;
        months.scrollToPosition(position);
        Records.settle();
        CalendarView grid = months.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.day_calendar);
        // The touches go to the grid's last child, the month view itself.
        View month = ((ViewGroup) grid).getChildAt(grid.getChildCount() - 1);
        Calendar first = Calendar.getInstance();
        // clear empties every field, so only the year, month and day set next decide the weekday;
        // Calendar counts months from 0 and Joda from 1.
        first.clear();
        first.set(d.getYear(), d.getMonthOfYear() - 1, 1);
        // Weeks start on Monday: Calendar numbers Sunday 1 and Monday 2, so a month that starts on
        // a Sunday gets offset 6. If the 1st is a Wednesday (4), the offset is 2 and the 10th
        // lands in cell 11, row 1, column 4.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + d.getDayOfMonth() - 1;
        // Columns split the width evenly; rows are taken as 80 dp, turned into pixels by the
        // display density.
        float w = month.getWidth() / 7f, h = month.getResources().getDisplayMetrics().density * 80; // the row height
        // The touch goes to the centre of the cell: for cell 11, x = 4.5 column widths and y = 1.5
        // row heights.
        float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 0.5f) * h;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View v) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
