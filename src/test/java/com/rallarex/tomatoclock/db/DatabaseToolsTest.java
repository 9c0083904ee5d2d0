/*
 * Writes focus, sleep, leave-phone, label and setting data through the app's DB tools, then reads
 * it back through DBSelectTool's day, range and total queries. setUp clears the database, then
 * signs in a new account. Each test works on a day two days back, so a seven-day window ending
 * today holds both that day and the day before it. Every tool call runs on a new thread through io
 * or run, and the test thread waits for the result. recordFocus builds one event's tomatoes and
 * pause children with known seconds, from which the asserted counts and sums follow.
 */
package com.rallarex.tomatoclock.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBDeleteTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.db.tool.DBUpdateTool;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TodayStatisticsModel;
import com.rallarex.tomatoclock.model.TomatoModel;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The local database through the app's own tools (DBAddTool, DBSelectTool, DBUpdateTool, DBDeleteTool). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseToolsTest {
    /**
     * Counter bumped on each sign-in so every test signs in a new account.
     */
    private static int users;
    private Application app;
    private DBAddTool add;
    private DBSelectTool select;
    /**
     * Two days back, so the day before it (three back) and the day after (yesterday) still fall in
     * the past week.
     */
    private final String day = LocalDate.now().minusDays(2).toString();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClockDataBase.getInstance(app).clearToDoDataBase(); // opened again for this test's user
        if (MyJobManager.getInstance() != null) MyJobManager.getInstance().clearMyJobManager();
        AppTestSupport.signIn(Robolectric.buildActivity(Activity.class).setup().get(), String.format("1361313%04d", ++users));
        add = new DBAddTool(app);
        select = new DBSelectTool(app);
    }

    @After
    public void tearDown() {
        // Closed and cleared after each test so the next setUp starts from an empty store.
        ClockDataBase.getInstance(app).close();
        ClockDataBase.getInstance(app).clearToDoDataBase();
    }

    /** Room refuses the main thread, as the app's screens do their queries on AppExecutors. */
    private static <T> T io(Callable<T> work) throws Exception {
        // FutureTask.get blocks the test thread until the work ends and rethrows any failure
        // wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    private static void run(Runnable work) throws Exception {
        // Adapts a Runnable to io by returning null.
        io(() -> {
            work.run();
            return null;
        });
    }

    private static TomatosTb tomato(EventTb e, String begin, String end, int type, int status, int seconds, int pauses, int pauseSeconds) {
        TomatosTb t = new TomatosTb();
        // Tomato uuid is the event uuid plus the begin time, so one event's tomatoes differ as
        // long as their begin times do; every tomato plans 1500 s.
        t.setTomato_uuid(e.getEvent_uuid() + begin);
        t.setEvent_uuid(e.getEvent_uuid());
        t.setLabel_uuid(e.getLabel_uuid());
        t.setBegin_time(begin);
        t.setEnd_time(end);
        t.setType(type);
        t.setStatus(status);
        t.setPlan_seconds(1500);
        t.setSeconds(seconds);
        t.setPause_count(pauses);
        t.setPause_seconds(pauseSeconds);
        return t;
    }

    private static TomatosChildTb child(TomatosTb t, String begin, String end, int type, long seconds, String reason) {
        TomatosChildTb c = new TomatosChildTb();
        // Child uuid is the tomato uuid plus the begin time, unique per tomato and start.
        c.setChild_uuid(t.getTomato_uuid() + begin);
        c.setEvent_uuid(t.getEvent_uuid());
        c.setTomato_uuid(t.getTomato_uuid());
        c.setBegin_time(begin);
        c.setEnd_time(end);
        c.setType(type);
        c.setSeconds(seconds);
        c.setPause_reason(reason);
        return c;
    }

    /**
     * A focus on day at 09:00 under the label: a finished tomato (1500 s, one 120 s pause
     * "电话"), a rest (300 s) and a bad tomato (600 s), as the clock records them.
     */
    private static String recordFocus(DBAddTool add, String day, String label) throws Exception {
        EventTb e = new EventTb();
        // Event uuid is built from day and label, so two focuses with the same label on one day
        // would share it.
        e.setEvent_uuid("event-" + day + label);
        e.setLabel_uuid(label);
        e.setBegin_time(day + " 09:00:00");
        // Type 1 with status 1, the finished tomato: 1500 s focus plus its 120 s pause fill 09:00
        // to 09:27, 1620 s.
        TomatosTb done = tomato(e, day + " 09:00:00", day + " 09:27:00", 1, 1, 1500, 1, 120);
        // Type 2 is the rest, 09:27 to 09:32.
        TomatosTb rest = tomato(e, day + " 09:27:00", day + " 09:32:00", 2, 1, 300, 0, 0);
        // Type 1 with status 2, the bad tomato: 600 s up to 09:42.
        TomatosTb bad = tomato(e, day + " 09:32:00", day + " 09:42:00", 1, 2, 600, 0, 0);
        // The finished tomato's children split its 1620 s into 600 s of focus, a 120 s pause with
        // its reason, and 900 s of focus.
        List<TomatosChildTb> children = Arrays.asList(
                child(done, day + " 09:00:00", day + " 09:10:00", 1, 600, null),
                child(done, day + " 09:10:00", day + " 09:12:00", 2, 120, "电话"),
                child(done, day + " 09:12:00", day + " 09:27:00", 1, 900, null));
        // Event, three tomatoes and children are stored in one addEvent call, with null as the
        // last argument.
        run(() -> add.addEvent(e, Arrays.asList(done, rest, bad), children, null));
        return e.getEvent_uuid();
    }

    private static String addLabel(DBAddTool add, DBSelectTool select, String name) throws Exception {
        run(() -> add.addLabel(name, "#FF6A6A", "#FFA26A"));
        // The new label's uuid is found by scanning all labels for the name; the first match wins,
        // so names within a test must differ.
        for (LabelTb l : io(select::selectLabelAllData)) {
            if (name.equals(l.getName())) {
                return l.getLabel_uuid();
            }
        }
        throw new AssertionError("label " + name + " not stored");
    }

    @Test
    public void focusComesBackAsTheDaysEventsCountsAndSums() throws Exception {
        String label = addLabel(add, select, "读书");
        String event = recordFocus(add, day, label);

        List<EventModel> events = io(() -> select.selectEventFocusDateByDay(day));
        assertEquals(1, events.size());
        assertEquals(event, events.get(0).getEvent_uuid());
        assertEquals("读书", events.get(0).getName());
        // The event's end is the last tomato's end, 09:42.
        assertEquals(day + " 09:42:00", events.get(0).getEnd_time());
        assertEquals(3, events.get(0).getTomatoModelList().size());

        assertEquals(1, io(() -> select.selectEventNumberByDayDate(day)).getDuration());
        // With 1 the finished tomato is counted, with 2 the bad one: one each.
        assertEquals(1, io(() -> select.selectTomatoNumberByDayDate(day, 1)).getDuration());
        assertEquals(1, io(() -> select.selectTomatoNumberByDayDate(day, 2)).getDuration());
        // Focus time sums the two type 1 tomatoes, 1500 + 600 = 2100 s; the 300 s rest is left
        // out.
        assertEquals(2100, io(() -> select.selectFocusTimeByDay(day)).getDuration());
        assertEquals(1, io(() -> select.selectPauseNumberByDayDate(day)).getDuration());
        assertEquals(1500, io(select::selectLongestFocusTime).getDuration());
        List<TomatosChildTb> pauses = io(() -> select.selectTomatoChildPauseDateByday(day));
        assertEquals(1, pauses.size());
        assertEquals("电话", pauses.get(0).getPause_reason());
        List<TomatoModel> tomatoes = io(() -> select.selectFocusDateByDay(day));
        assertEquals(3, tomatoes.get(0).getChildTbList().size());
    }

    @Test
    public void focusComesBackAsTheWeeksDailyTotalsAndLabelDistribution() throws Exception {
        String label = addLabel(add, select, "读书");
        recordFocus(add, day, label);
        String before = LocalDate.parse(day).minusDays(1).toString();
        recordFocus(add, before, addLabel(add, select, "写字"));
        String from = LocalDate.now().minusDays(6).toString(), to = LocalDate.now().toString();
        List<StatisticModel> week = io(() -> select.selectTotalTimeByCalendar(from, to));
        assertEquals(2, week.size());
        // Days come back oldest first: before (three days ago), then day.
        assertEquals(before, week.get(0).getDay());
        assertEquals(day, week.get(1).getDay());
        assertEquals(2100, week.get(1).getNumber());
        // The day's pause seconds are its single 120 s pause.
        assertEquals(120, week.get(1).getPauseseconds());
        List<FocusTomatoModel> calendar = io(() -> select.selectFocusByCalendar(from, to));
        assertEquals(day, calendar.get(1).getDay());
        assertEquals(2100, calendar.get(1).getSeconds());
        // Counting status 2 over the range, the second day's entry holds the one bad tomato.
        assertEquals(1, io(() -> select.selectTomatoNumberByDateBetween(from, to, 2)).get(1).getNumber());

        List<StatisticModel> labels = io(() -> select.selectLabelFocusDateByDateBetween(from, to));
        assertEquals(2, labels.size());
        for (StatisticModel l : labels) {
            assertTrue(l.getLabelName().equals("读书") || l.getLabelName().equals("写字"));
            // Each label gets only its own day's 2100 s.
            assertEquals(2100, l.getNumber());
        }

        List<String> figures = new ArrayList<>();
        for (TodayStatisticsModel m : io(() -> select.selectStatisticData(from, to, Collections.singletonList(label)))) {
            figures.add(m.getContent());
        }
        // Filtered to the first label, the figures count only its focus; the last two are sleep
        // and leave-phone seconds, as the next test shows, and are 0 here.
        assertEquals(Arrays.asList("1", "1", "2100", "1", "1", "0", "0"), figures);
    }

    @Test
    public void sleepAndLeavePhoneComeBackPerDayAndOnAverage() throws Exception {
        SleepTb sleep = new SleepTb();
        sleep.setSleep_uuid("sleep-1");
        sleep.setBegin_time(day + " 23:00:00");
        // From 23:00 on day to 07:00 the next morning: 8 h = 28800 s.
        sleep.setEnd_time(LocalDate.parse(day).plusDays(1) + " 07:00:00");
        sleep.setSeconds(100); // more than 2 s off the span: the span (8 h) is stored
        LeavePhoneTb leave = new LeavePhoneTb();
        leave.setLeavephone_uuid("leave-1");
        leave.setBegin_time(day + " 14:00:00");
        leave.setEnd_time(day + " 15:00:00");
        leave.setSeconds(3600);
        SleepTb night = new SleepTb();
        night.setSleep_uuid("sleep-2");
        // The night before, 23:00 to 06:00 on day: 7 h = 25200 s.
        night.setBegin_time(LocalDate.parse(day).minusDays(1) + " 23:00:00");
        night.setEnd_time(day + " 06:00:00");
        night.setSeconds(7 * 3600);
        run(() -> {
            add.addSleepData(sleep);
            add.addSleepData(night);
            add.addLeavePhoneData(leave);
        });

        // The day's sleep is the one beginning on it, 28800 s; the night that ends that morning is
        // not counted.
        assertEquals(28800, io(() -> select.selectSleepTimesByDayDate(day)).getDuration());
        assertEquals(1, io(() -> select.selectSleepDateByDayDate(day)).size());
        assertEquals(3600, io(() -> select.selectLeavePhoneTimeByDayDate(day)).getDuration());
        assertEquals("leave-1", io(() -> select.selectLeavePhoneDataByDayDate(day)).get(0).getLeavephone_uuid());
        // (28800 + 25200) / 2 = 27000 s.
        assertEquals((28800 + 25200) / 2, io(select::selectSleepAverageTimes).getDuration()); // average of the nights
        assertEquals(3600, io(select::selectLeavePhoneTotalTime).getDuration());
        List<String> figures = new ArrayList<>();
        for (TodayStatisticsModel m : io(() -> select.selectStatisticData(day, day, null))) {
            figures.add(m.getContent());
        }
        // With no labels and no focus, only the sleep and leave-phone figures are non-zero.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "28800", "3600"), figures);
    }

    @Test
    public void labelIsAddedRenamedAndDeletedWithItsEvents() throws Exception {
        String label = addLabel(add, select, "晨跑");
        String other = addLabel(add, select, "写作");
        recordFocus(add, day, label);
        recordFocus(add, LocalDate.parse(day).plusDays(1).toString(), other);

        // updateLabel takes the new name and two colors; getColor returns the first of them.
        run(() -> new DBUpdateTool(app).updateLabel(label, "跑步", "#00FF00", "#00AA00"));
        assertEquals("跑步", io(() -> select.selectLabelNameById(label)));
        assertEquals("#00FF00", io(() -> select.selectLabelById(label)).getColor());

        run(() -> new DBDeleteTool(app).deleteLabel(label));
        assertNull(io(() -> select.selectLabelById(label)));
        // Deleting the label removes its event on day, with the tomatoes and pause children, while
        // the other label's event a day later stays.
        assertEquals(0, io(() -> select.selectEventNumberByDayDate(day)).getDuration());
        assertEquals(0, io(() -> select.selectFocusDateByDay(day)).size());
        assertEquals(0, io(() -> select.selectTomatoChildPauseDateByday(day)).size());
        assertEquals(1, io(() -> select.selectEventNumberByDayDate(LocalDate.parse(day).plusDays(1).toString())).getDuration());
    }

    @Test
    public void dailyTargetChangeKeepsItsHistory() throws Exception {
        // A target history row as pullDate receives it: 200 minutes from ten days back to a
        // far-off end date.
        SettingTb first = new SettingTb();
        first.setSetting_key("attentionMinute");
        first.setSetting_value("200");
        first.setBegin_date(LocalDate.now().minusDays(10).toString());
        first.setEnd_date("2199-12-31");
        PullDatasModel pulled = new PullDatasModel();
        pulled.setUser_guides_change_logs(Collections.singletonList(first));
        run(() -> add.pullDate(pulled));
        assertEquals(200, io(() -> select.selectFocusTargetMinutes(LocalDate.now().toString())).getTargetMinutes());

        // Called on the test thread and completes asynchronously; the loop below waits until a day
        // three days ahead reads the new value.
        new DBUpdateTool(app).updateSettingTargetData("attentionMinute", "150");
        String today = LocalDate.now().toString();
        AppTestSupport.idleUntil(() -> {
            try {
                return io(() -> select.selectFocusTargetMinutes(LocalDate.now().plusDays(3).toString())).getTargetMinutes() == 150;
            } catch (Exception e) { // read between the update's two writes: no row for that day yet
                return false;
            }
        });
        // The change splits the history at today: three days back still reads 200, while today and
        // later read 150.
        assertEquals(200, io(() -> select.selectFocusTargetMinutes(LocalDate.now().minusDays(3).toString())).getTargetMinutes());
        assertEquals(150, io(() -> select.selectFocusTargetMinutes(today)).getTargetMinutes());
        assertEquals(150, io(() -> select.selectFocusTargetMinutes(LocalDate.now().plusDays(3).toString())).getTargetMinutes());
        // No leave-phone target was ever set, so that query returns null.
        assertNull(io(() -> select.selectLeavePhoneTargetMinutes(today)));
    }
}
