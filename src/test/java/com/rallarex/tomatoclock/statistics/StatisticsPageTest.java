/*
 * Checks the home screen's statistics tab over records spread across several days. It covers the
 * totals, one day's detail, the Monday-first week strip with three rings per day, the 7- and
 * 30-day trend charts, the per-label split, and the filter dialog with week and custom ranges. The
 * expectations assume 2100 s of focus on today and on each of the two days before, 8 h of sleep
 * two days back and 7 h four days back, and 3600 s and 1800 s away from the phone today and
 * yesterday. setUp signs in and records this data before each test, and each test first taps the
 * statistics tab.
 */
package com.rallarex.tomatoclock.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TodayStatisticsModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.adapter.FocusCalendarAdapter;
import com.rallarex.tomatoclock.ui.fragment.adapter.FocusDistributionAdapter;
import com.rallarex.tomatoclock.ui.fragment.adapter.TodayStatisticsAdapter;
import com.rallarex.tomatoclock.widget.CircularProgressView;
import com.rallarex.tomatoclock.widget.SelectStartDateAndEndDateView;
import com.rallarex.tomatoclock.widget.time.WheelView;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The statistics page (StatisticFragment) of the home screen, over records of several days. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPageTest {
    /**
     * All expected dates are counted from Records.TODAY, the day the records are laid out around.
     */
    private final LocalDate today = Records.TODAY;
    private MainActivity main;
    /**
     * Id of the label the records were filed under, as returned by Records.record. The filter test
     * resolves it to a name and compares it with the stored filter.
     */
    private String label;

    @Before
    public void setUp() {
        main = Records.home("1362424");
        label = Records.record(main);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Focused seconds on day d: 2100 (35 minutes) for today and the two days before, and 0 for
     * earlier days or days after today. For example, today minus 2 gives 2100 and today minus 3
     * gives 0.
     */
    private static int focus(LocalDate d, LocalDate today) {
        return d.isAfter(today) || d.isBefore(today.minusDays(2)) ? 0 : 2100;
    }

    @Test
    public void statisticsPageShowsTotalsWeekDayTrendsAndFilter() {
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        // Waits for the three tomatoes to load before reading any total.
        AppTestSupport.idleUntil(() -> text(R.id.tv_tomato_num).equals("3"));
        DateTool dt = DateTool.getInstance();
        // 6300 is three days of 2100 s. The longest session is 1500 s, time away from the phone is
        // 3600 + 1800 = 5400 s, and the average sleep is (8 h + 7 h) / 2 = 27000 s.
        assertEquals(dt.getHour(6300), text(R.id.tv_focus_hour));
        assertEquals(dt.getTimeStr(main, 1500), text(R.id.tv_longest_time));
        assertEquals(dt.getHour(5400), text(R.id.tv_no_phone_num));
        assertEquals(dt.getHour((8 * 3600 + 7 * 3600) / 2), text(R.id.tv_average_sleep_hour));

        // today: one task, a finished, a paused and a bad tomato, 09:00 to 09:42
        AppTestSupport.idleUntil(() -> text(R.id.tv_task_count).equals("1"));
        assertEquals(today.toString(), text(R.id.tv_cur_date));
        assertEquals("1", text(R.id.tv_tomato_count));
        assertEquals("1", text(R.id.tv_pause_count));
        assertEquals("1", text(R.id.tv_bad_tomato_count));
        assertEquals(dt.getHour(42 * 60), text(R.id.tv_day_total_focus_hour));
        assertEquals(main.getString(R.string.total_eat_tamato_count, 1), text(R.id.tv_eat_tomato_count));

        // the week strip, Monday first: rings of focus, sleep and no phone against each day's target
        RecyclerView week = main.findViewById(R.id.recycler_focus_week);
        AppTestSupport.idleUntil(() -> week.getAdapter() != null && week.getChildCount() == 7);
        List<FocusTomatoModel> days = ((FocusCalendarAdapter) week.getAdapter()).getDatas();
        // Joda numbers Monday 1 and Sunday 7, so this steps back to the week's Monday; on a
        // Thursday (4) it goes back 3 days.
        LocalDate monday = today.minusDays(today.getDayOfWeek() - 1);
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            boolean before = d.isBefore(today);
            int sleep = d.equals(today.minusDays(2)) ? 8 * 3600 : d.equals(today.minusDays(4)) ? 7 * 3600 : 0;
            int leave = d.equals(today) ? 3600 : d.equals(today.minusDays(1)) ? 1800 : 0;
            // Each ring is the day's seconds times 86400 over the target in seconds, and the
            // targets are larger from today on: focus 100 against 200 minutes, sleep 420 against
            // 480, away 30 against 60. Today's focus ring is 2100 × 86400 / 12000 = 15120, and a
            // past 8 h sleep gives 28800 × 86400 / 25200 ≈ 98742.86.
            float focusRing = focus(d, today) * 86400f / ((before ? 100 : 200) * 60);
            float sleepRing = sleep * 86400f / ((before ? 420 : 480) * 60);
            float leaveRing = leave * 86400f / ((before ? 30 : 60) * 60);
            assertEquals(d.toString(), days.get(i).getDate());
            // The model joins the three float rings with dashes, so each is expected in Java's
            // float-to-string form.
            assertEquals(focusRing + "-" + sleepRing + "-" + leaveRing, days.get(i).getMultiSeconds());
            assertEquals(main.getString(R.string.hour_, dt.getHour(focus(d, today))),
                    ((TextView) week.getChildAt(i).findViewById(R.id.tv_item_focus_hour)).getText().toString());
        }
        CircularProgressView todayRing = week.getChildAt(today.getDayOfWeek() - 1).findViewById(R.id.item_progress_focus);
        // The integer progress of the same ring, 15120, stays below the ring's maximum.
        assertEquals(2100 * 86400 / 12000, todayRing.getProgress());
        assertTrue(todayRing.getProgress() < todayRing.getMaxProgress());

        // a day of the strip shows that day's detail
        LocalDate shown = monday.equals(today) ? today : today.minusDays(1);
        week.getChildAt(shown.getDayOfWeek() - 1).performClick();
        AppTestSupport.idleUntil(() -> text(R.id.tv_cur_date).equals(shown.toString()));
        AppTestSupport.idleUntil(() -> text(R.id.tv_task_count).equals("1"));

        // trends of the last 7 days: focus + pause and focus in minutes, pauses and bad tomatoes
        LineChart line = main.findViewById(R.id.chart_curve);
        BarChart bars = main.findViewById(R.id.chart_column);
        AppTestSupport.idleUntil(() -> line.getData() != null && bars.getData() != null);
        Records.settle();
        for (int i = 0; i < 7; i++) {
            // Index 0 is six days back and index 6 is today.
            LocalDate d = today.minusDays(6 - i);
            float minutes = focus(d, today) / 60f;
            // The first line adds 2 minutes of pause to each focused day (35 + 2 = 37), and the
            // second line is the 35 focused minutes alone. Each bar set counts one per focused day
            // and zero on the other days.
            assertEquals(minutes == 0 ? 0 : minutes + 2, y(line.getData().getDataSetByIndex(0), i), 0.01);
            assertEquals(minutes, y(line.getData().getDataSetByIndex(1), i), 0.01);
            assertEquals(minutes == 0 ? 0 : 1, y(bars.getData().getDataSetByIndex(0), i), 0.01);
            assertEquals(minutes == 0 ? 0 : 1, y(bars.getData().getDataSetByIndex(1), i), 0.01);
        }
        RecyclerView labels = main.findViewById(R.id.recycler_type);
        List<StatisticModel> byLabel = ((FocusDistributionAdapter) labels.getAdapter()).getDatas();
        assertEquals(1, byLabel.size());
        // All 6300 focused seconds fall under the one label.
        assertEquals(6300, byLabel.get(0).getNumber());
        main.findViewById(R.id.tv_day_30).performClick();
        Records.settle();
        // The 30-day tab gives 30 points, and the last of them, index 29, is today's 35 minutes.
        assertEquals(30, ((DataSet<?>) line.getData().getDataSetByIndex(0)).getEntryCount());
        assertEquals(35, y(line.getData().getDataSetByIndex(1), 29), 0.01);

        // the filter: today by default, then this week's figures for the label, then a custom range
        AppTestSupport.idleUntil(() -> todayFigures().equals(Arrays.asList("1", "1", "2100", "1", "1", "0", "3600")));
        main.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView labelList = filter.findViewById(R.id.recycler_view_label);
        AppTestSupport.idleUntil(() -> labelList.getAdapter() != null && labelList.getChildCount() > 0);
        // Only the labels the records created are ticked, found by the text prefix of each dialog
        // row.
        for (int i = 0; i < labelList.getChildCount(); i++) {
            View item = labelList.getChildAt(i);
            if (((TextView) item.findViewById(R.id.text)).getText().toString().startsWith(Records.LABEL_PREFIX)) {
                item.performClick();
            }
        }
        ((RecyclerView) filter.findViewById(R.id.recycler_view_time)).getChildAt(1).performClick(); // 本周
        filter.findViewById(R.id.tv_ok).performClick();
        String labelName = Records.io(() -> new DBSelectTool(main).selectLabelNameById(label));
        AppTestSupport.idleUntil(() -> text(R.id.tv_filter).equals("本周、" + labelName));
        // Counts how many of the three focused days (today, yesterday, two days back) fall on or
        // after Monday; on a Tuesday that is 2.
        int inWeek = 0;
        for (int d = 0; d < 3; d++) {
            inWeek += today.minusDays(d).isBefore(monday) ? 0 : 1;
        }
        // Only the sleeps inside this week are summed, and yesterday's 1800 s away counts only if
        // yesterday is in the week, while today's 3600 s always counts.
        int sleepWeek = (today.minusDays(2).isBefore(monday) ? 0 : 8 * 3600) + (today.minusDays(4).isBefore(monday) ? 0 : 7 * 3600);
        List<String> weekFigures = Arrays.asList(inWeek + "", inWeek + "", inWeek * 2100 + "", inWeek + "", inWeek + "",
                sleepWeek + "", 3600 + (today.minusDays(1).isBefore(monday) ? 0 : 1800) + "");
        AppTestSupport.idleUntil(() -> todayFigures().equals(weekFigures));
        assertEquals(label, MkvTool.getFilterLabelData());
        assertEquals("本周", MkvTool.getFilterTimeTypeName());

        main.findViewById(R.id.tv_filter).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        custom.findViewById(R.id.tv_time_area).performClick();
        custom.findViewById(R.id.tv_time_area_text).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        View years = range.findViewById(R.id.wl_year); // the start one year back
        tap(years, years.getHeight() / 2f - years.getHeight() / 3f);
        range.findViewById(R.id.tv_ok).performClick();
        custom.findViewById(R.id.tv_ok).performClick();
        // The custom range's start was moved a year back, and its end is expected one month after
        // today.
        LocalDate start = today.minusYears(1), end = today.plusMonths(1);
        // The filter text writes dates as yyyy.MM.dd, drops the end's year only when both dates
        // share a year, and appends the label name.
        String expected = start.toString().replace("-", ".") + "至"
                + (start.getYear() == end.getYear() ? end.toString().substring(5) : end.toString()).replace("-", ".") + "、" + labelName;
        AppTestSupport.idleUntil(() -> text(R.id.tv_filter).equals(expected));
        // The custom range covers every record: 3 tomatoes, 6300 s of focus, 54000 s (8 h + 7 h)
        // of sleep and 5400 s away.
        AppTestSupport.idleUntil(() -> todayFigures().equals(Arrays.asList("3", "3", "6300", "3", "3", "54000", "5400")));
        assertEquals(start.toString(), MkvTool.getFilterTimeStart());
    }

    /** The end of a custom range is picked from its start's year on, among the days of the end's own month. */
    @Test
    public void aCustomRangesEndListsFromItsStartWithTheDaysOfItsMonth() {
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_time_area).performClick();
        filter.findViewById(R.id.tv_time_area_text).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        SelectStartDateAndEndDateView picker = range.findViewById(R.id.select_start_date_and_end_date);
        WheelView years = range.findViewById(R.id.wl_year), months = range.findViewById(R.id.wl_month), days = range.findViewById(R.id.wl_day);
        LocalDate end = today.plusMonths(1);

        // the start on 1 January of the end's year (the start's wheels list from 2021)
        years.setCurrentItem(end.getYear() - 2021);
        months.setCurrentItem(0);
        days.setCurrentItem(0);
        // The picker is told of the new selection directly before the end date is switched to.
        picker.onItemSelected();
        range.findViewById(R.id.ll_end_date).performClick();
        // The end's year wheel lists from the start's year, so its first item is the end's year.
        assertEquals(end.getYear() + "年", years.getAdapter().getItem(0));

        // the start a year earlier, in January or February: a month of another length than the end's
        range.findViewById(R.id.ll_start_date).performClick();
        years.setCurrentItem(end.getYear() - 1 - 2021);
        // January when the end falls in February, otherwise February, so the start month's length
        // always differs from the end month's: 31 days against February's 28 or 29, or February's
        // against any other month.
        months.setCurrentItem(end.getMonthOfYear() == 2 ? 0 : 1);
        picker.onItemSelected();
        range.findViewById(R.id.ll_end_date).performClick();
        // The day wheel holds as many days as the end's month and keeps the end's own day
        // selected.
        assertEquals(end.dayOfMonth().getMaximumValue(), days.getAdapter().getItemsCount());
        assertEquals(end.getDayOfMonth() + "日", days.getAdapter().getItem(days.getCurrentItem()));
    }

    /** After a custom range that ends on another day, the 7- and 30-day tabs run to today again. */
    @Test
    public void dayTabsAfterACustomRangeEndToday() {
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        LineChart line = main.findViewById(R.id.chart_curve);
        AppTestSupport.idleUntil(() -> line.getData() != null);
        main.findViewById(R.id.tv_day_custom).performClick();
        main.findViewById(R.id.tv_custom_end_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        View years = picker.findViewById(R.id.year); // the end one year back; the start follows it
        tap(years, years.getHeight() / 2f - years.getHeight() / 5f);
        picker.dismiss();
        String yearAgo = today.minusYears(1).toString();
        AppTestSupport.idleUntil(() -> text(R.id.tv_custom_end_date).equals(yearAgo));
        Records.settle();
        // A range ending a year ago holds no records, so its last point is 0.
        assertEquals(0, y(line.getData().getDataSetByIndex(1), 6), 0.01);

        for (int tab : new int[]{R.id.tv_day_7, R.id.tv_day_30}) {
            main.findViewById(tab).performClick();
            Records.settle();
            // Each tab gives one point per day, and its last three points are the three focused
            // days at 35 minutes, which shows the range ends today again.
            int days = tab == R.id.tv_day_7 ? 7 : 30;
            assertEquals(days, ((DataSet<?>) line.getData().getDataSetByIndex(1)).getEntryCount());
            for (int d = 0; d < 3; d++) {
                assertEquals(35, y(line.getData().getDataSetByIndex(1), days - 1 - d), 0.01);
            }
            // The last point's x label reads as today's month and day.
            assertEquals(today.toString("MM/dd"), line.getXAxis().getValueFormatter().getFormattedValue(days - 1));
        }
    }

    /**
     * The chart hands back its data set through an interface type, so the cast to DataSet is what
     * lets an entry be read by index.
     */
    private static float y(Object set, int i) {
        return ((DataSet<?>) set).getEntryForIndex(i).getY();
    }

    /**
     * Taps at the view's horizontal middle and the given height, with down and up 50 ms apart. It
     * then runs 500 ms of the main looper so a wheel can scroll to the tapped item.
     */
    static void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the summary rows' texts in order. While the adapter is unset it returns an empty
     * list, so polling before the page loads yields no match instead of throwing.
     */
    private List<String> todayFigures() {
        RecyclerView list = main.findViewById(R.id.recycler_today);
        List<String> out = new ArrayList<>();
        for (TodayStatisticsModel m : list.getAdapter() == null ? new ArrayList<TodayStatisticsModel>()
                : ((TodayStatisticsAdapter) list.getAdapter()).getDatas()) {
            out.add(m.getContent());
        }
        return out;
    }
}
