package com.rallarex.tomatoclock.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.ui.MainActivity;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The statistics tests' user and records. A fresh phone signs in and opens the home screen; its
 * records of several days are made through DBAddTool as the clock and the sync make them. Also
 * taps, texts and the pictures the posters save.
 */
final class Records {
    static final LocalDate TODAY = LocalDate.now();
    static final String LABEL_PREFIX = "书单";
    private static int phones;

    private Records() {
    }

    /** A new process: no database or job queue of an earlier test. Signs a fresh phone in; the home screen. */
    static MainActivity home(String prefix) {
        Application app = RuntimeEnvironment.getApplication();
        ClockDataBase.getInstance(app).clearToDoDataBase();
        if (MyJobManager.getInstance() != null) MyJobManager.getInstance().clearMyJobManager();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, String.format("%s%04d", prefix, ++phones));
        Intent home = Shadows.shadowOf(from).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // the home screen's sync stores the targets from today on (200 min focus, 480 sleep, 60 no phone)
        DBSelectTool select = new DBSelectTool(main);
        AppTestSupport.idleUntil(() -> io(() -> select.selectLeavePhoneTargetMinutes(TODAY.toString())) != null);
        return main;
    }

    /** Runs database work off the main thread, as the screens do, and waits for it. */
    static <T> T io(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().networkIO().execute(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Until the app's background queries are done and what they posted has run. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppExecutors.getInstance().networkIO();
        AppTestSupport.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /**
     * The earlier targets (100 min focus, 420 sleep, 30 no phone, closed today when the current
     * ones began) and, on today and the two days before, a focus at 09:00 under a new label: a
     * finished 1500 s tomato with one 120 s pause, a rest, and a bad 600 s tomato. Sleep of 8 h
     * from 23:00 two days ago and of 7 h four days ago; no phone 3600 s today and 1800 s
     * yesterday. Returns the label's id.
     */
    static String record(MainActivity main) {
        DBAddTool add = new DBAddTool(main);
        DBSelectTool select = new DBSelectTool(main);
        String name = LABEL_PREFIX + System.nanoTime();
        return io(() -> {
            PullDatasModel earlier = new PullDatasModel();
            List<SettingTb> targets = new ArrayList<>();
            for (String[] t : new String[][]{{"attentionMinute", "100"}, {"sleepMinute", "420"}, {"leavePhoneMinute", "30"}}) {
                SettingTb s = new SettingTb();
                s.setSetting_key(t[0]);
                s.setSetting_value(t[1]);
                s.setBegin_date(TODAY.minusDays(30).toString());
                s.setEnd_date(TODAY.toString());
                targets.add(s);
            }
            earlier.setUser_guides_change_logs(targets);
            add.pullDate(earlier);
            add.addLabel(name, "#FF6A6A", "#FFA26A");
            String label = select.selectLabelAllData().stream().filter(l -> name.equals(l.getName())).findFirst().get().getLabel_uuid();
            for (int d = 0; d < 3; d++) {
                focus(add, label, TODAY.minusDays(d).toString(), 1);
            }
            add.addSleepData(sleep(TODAY.minusDays(2), 8));
            add.addSleepData(sleep(TODAY.minusDays(4), 7));
            add.addLeavePhoneData(leave(TODAY, 3600));
            add.addLeavePhoneData(leave(TODAY.minusDays(1), 1800));
            return label;
        });
    }

    /** A focus on day at 09:00 with pauses of 120 s each, with a reason, in its finished tomato. */
    static void focus(DBAddTool add, String label, String day, int pauses) {
        EventTb e = new EventTb();
        e.setEvent_uuid("event-" + System.nanoTime());
        e.setLabel_uuid(label);
        e.setBegin_time(day + " 09:00:00");
        TomatosTb done = tomato(e, day + " 09:00:00", day + " 09:27:00", 1, 1, 1500, pauses, 120 * pauses);
        TomatosTb rest = tomato(e, day + " 09:27:00", day + " 09:32:00", 2, 1, 300, 0, 0);
        TomatosTb bad = tomato(e, day + " 09:32:00", day + " 09:42:00", 1, 2, 600, 0, 0);
        List<TomatosChildTb> children = new ArrayList<>();
        for (int p = 0; p < pauses; p++) {
            String at = String.format("%s 09:%02d:%02d", day, 10 + p / 60, p % 60);
            children.add(child(done, at, at, 2, 120, "电话 " + day + " " + p));
        }
        add.addEvent(e, Arrays.asList(done, rest, bad), children, null);
    }

    private static TomatosTb tomato(EventTb e, String begin, String end, int type, int status, int seconds, int pauses, int pauseSeconds) {
        TomatosTb t = new TomatosTb();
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
        c.setChild_uuid(t.getTomato_uuid() + begin + type);
        c.setEvent_uuid(t.getEvent_uuid());
        c.setTomato_uuid(t.getTomato_uuid());
        c.setBegin_time(begin);
        c.setEnd_time(end);
        c.setType(type);
        c.setSeconds(seconds);
        c.setPause_reason(reason);
        return c;
    }

    private static SleepTb sleep(LocalDate day, int hours) {
        SleepTb s = new SleepTb();
        s.setSleep_uuid("sleep-" + System.nanoTime());
        s.setBegin_time(day + " 23:00:00");
        s.setEnd_time(day.plusDays(1) + " 0" + (hours - 1) + ":00:00");
        s.setSeconds(hours * 3600);
        return s;
    }

    private static LeavePhoneTb leave(LocalDate day, int seconds) {
        LeavePhoneTb l = new LeavePhoneTb();
        l.setLeavephone_uuid("leave-" + System.nanoTime());
        l.setBegin_time(day + " 14:00:00");
        l.setEnd_time(day + " 15:00:00");
        l.setSeconds(seconds);
        return l;
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Where the n-th picture the activity saves is written (the shadow resolver numbers the new rows). */
    static ByteArrayOutputStream savedImage(Activity a, int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShadowContentResolver resolver = Shadows.shadowOf(a.getContentResolver());
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n)), out);
        return out;
    }

    /** The text of the QR code in the image. */
    static String qr(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        try {
            return new MultiFormatReader().decode(bits, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            throw new AssertionError("no QR code in the image", e);
        }
    }
}
