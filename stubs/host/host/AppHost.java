// The Android host's part, not a test: a stand-in for the device. It starts the replacement server,
// points the app at it (tomatoclock.server), launches the manifest's launcher activity through
// MyApplication under Robolectric, and then walks the screens given by -Dsteps (comma separated):
//   tap:<view id name> (a click; a touch where the view takes no clicks)
//   doubletap:<view id name>   press:<view id name> (held for a long press)   wait:<ms>   back
//   type:<view id name>=<text> ("sms": the SMS code that the replacement server last sent to the
//   number typed before)   swipe:<left|right|up|down>[:<view id name>]
//   restart (the app's process dies in the background, unsaved, and its launcher icon is tapped)
//   pick (the open gallery picker answers with a small picture the host makes)
//   push:<action>:<type>[=<remark>] (a click on a push notification with these extras)
//   wechat (another user signs in to the phone's WeChat app)
// As the device it gives the app one clock (Joda time follows the one that wait: moves) and sounds
// with a length for the media player. After the start and after each step it prints the current
// activity and any dialog (visible texts; [tap]/[touch]/[type] and the id name before what can be
// tapped, touched or typed into) and saves a PNG of the screen in -Dscreens (default
// <build dir>/screens). Run as JUnit only so that Robolectric hosts it (README, "Start the app");
// the name doesn't end in Test, so `mvn test` leaves it out.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.job.MyJobManager;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.service.JPushMessageService;
import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;
    private File screens;
    private int toasts;
    private String typed = "";

    /** What the device gives every process of the app (the tests' too): Joda time on the device's clock, sound files with a length. */
    public static void device() {
        long wall = System.currentTimeMillis() - SystemClock.uptimeMillis();
        DateTimeUtils.setCurrentMillisProvider(() -> wall + SystemClock.uptimeMillis());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** A new process of the app: no database or job queue is open yet (their files stay). */
    public static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (ClockDataBase.getInstance(app) != null) ClockDataBase.getInstance(app).clearToDoDataBase();
        if (MyJobManager.getInstance() != null) MyJobManager.getInstance().clearMyJobManager();
    }

    @Test
    public void run() throws Exception {
        device();
        server = ReplacementServer.start(Integer.getInteger("port", 0));
        System.setProperty("tomatoclock.server", "http://127.0.0.1:" + server.port() + "/");
        screens = new File(System.getProperty("screens", System.getProperty("build.dir", "target") + "/screens"));
        screens.mkdirs();
        tapIcon();
        show(0, "start (server on port " + server.port() + ")");
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].trim().isEmpty()) {
                step(steps[i].trim());
                show(i + 1, steps[i].trim());
            }
        }
        server.stop();
    }

    /** The launcher icon tapped: the manifest's launcher activity starts. */
    private void tapIcon() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        app.startActivity(main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(15);
    }

    private void step(String s) throws Exception {
        String[] p = s.split(":", 3);
        if (p[0].equals("wait")) {
            for (long left = Long.parseLong(p[1]); left > 0; left -= 100) {
                ShadowLooper.idleMainLooper(Math.min(100, left), TimeUnit.MILLISECONDS);
                settle(2);
            }
        } else if (p[0].equals("back")) {
            if (dialogs().isEmpty()) top().onBackPressed(); else dialogs().get(dialogs().size() - 1).onBackPressed();
        } else if (p[0].equals("tap") && (find(p[1]).hasOnClickListeners() || find(p[1]) instanceof CompoundButton)) {
            find(p[1]).performClick();
        } else if (p[0].matches("tap|doubletap|press")) {
            for (int i = p[0].equals("doubletap") ? 2 : 1; i > 0; i--) touch(find(p[1]), p[0].equals("press") ? 1000 : 0, 0, 0);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        } else if (p[0].equals("restart")) { // sent to the background, the process dies without saving state; a new one starts
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).destroy();
            while (shadowOf(app).getNextStartedActivity() != null) ;
            newProcess();
            app.onCreate();
            tapIcon();
        } else if (p[0].equals("pick")) {
            if (!top().getClass().getName().startsWith("com.luck.picture")) throw new IllegalStateException("no picture picker open");
            File photo = new File(app.getCacheDir(), "photo" + System.currentTimeMillis() + ".jpg");
            Bitmap picture = Bitmap.createBitmap(335, 178, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFFE8735A);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setRealPath(photo.getPath());
            media.setAndroidQToPath(photo.getPath());
            media.setCutPath(photo.getPath());
            media.setMimeType("image/jpeg");
            media.setWidth(picture.getWidth());
            media.setHeight(picture.getHeight());
            PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
            top().finish();
        } else if (p[0].equals("wechat")) { // another user signs in to the phone's WeChat app (the stand-in's device user)
            app.getSharedPreferences("wx_standin", Context.MODE_PRIVATE).edit().clear().commit();
        } else if (p[0].equals("push")) { // the push service: a click on its notification, broadcast to the app
            String[] kv = p[2].split("=", 2);
            app.sendBroadcast(new Intent(JPushMessageService.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .putExtra(JPushMessageService.EXTRA_TITLE, "推送消息").putExtra(JPushMessageService.EXTRA_ALERT, "点击查看")
                    .putExtra(JPushMessageService.EXTRA_EXTRA, new Gson().toJson(Map.of("action", p[1], "type", kv[0], "remark", kv.length > 1 ? kv[1] : ""))));
        } else if (p[0].equals("type")) {
            String[] kv = p[1].split("=", 2);
            ((TextView) find(kv[0])).setText(kv[1].equals("sms") ? server.lastSmsCode(typed) : (typed = kv[1]));
        } else if (p[0].equals("swipe")) {
            View v = p.length > 2 ? find(p[2]) : (dialogs().isEmpty() ? top().getWindow() : dialogs().get(dialogs().size() - 1).getWindow()).getDecorView();
            touch(v, 0, p[1].equals("left") ? -1 : p[1].equals("right") ? 1 : 0, p[1].equals("up") ? -1 : p[1].equals("down") ? 1 : 0);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        } else {
            throw new IllegalArgumentException("unknown step " + s);
        }
        settle(15);
    }

    /** A finger on the view's centre through its window: down, held for hold ms, moved (a swipe of 0.4 of the view's size along dx, dy) and up. */
    private static void touch(View v, long hold, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t0 = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS);
        for (int i = 1, n = dx == 0 && dy == 0 ? 1 : 10; i <= n; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + hold + i * 10, i < n ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + dx * i * v.getWidth() / (2.5f * n), y + dy * i * v.getHeight() / (2.5f * n), 0));
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while io threads answer, and starts the activities the app asked for. */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent in; (in = shadowOf(app).getNextStartedActivity()) != null; ) {
                launch(in);
            }
            for (int j = stack.size() - 1; j >= 0; j--) { // all but the top one are stopped
                if (stack.get(j).get().isFinishing()) {
                    if (j < stack.size() - 1) {
                        stack.remove(j).destroy();
                    } else {
                        stack.remove(j).pause().stop().destroy();
                        if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent in) throws ClassNotFoundException {
        if (in.getComponent() == null) {
            System.out.println("  (leaves the app: " + in + ")");
            return;
        }
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) prev.pause();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(in.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, in).setup();
        if (prev != null) prev.stop();
        while ((in.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) stack.remove(0).destroy();
        stack.add(c);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialogs showing over the current activity, the topmost last. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (!(c instanceof Activity) || c == top()) && !shown.contains(d)) shown.add(d); // once, if shown again
        }
        return shown;
    }

    /** The views shown on screen in this window, in drawing order. */
    private static List<View> visible(View v, List<View> out) {
        if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The shown view with this id name: in the topmost dialog first, else in the current activity. */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> windows = new ArrayList<>();
        for (Dialog d : dialogs()) windows.add(0, d.getWindow().getDecorView());
        windows.add(top().getWindow().getDecorView());
        for (View w : windows) for (View v : visible(w, new ArrayList<>())) if (v.getId() == id) return v;
        throw new IllegalArgumentException("no view " + name + " on screen");
    }

    private void show(int n, String step) throws Exception {
        System.out.println("\n== " + n + ". " + step + " -> " + (stack.isEmpty() ? "the app has closed" : top().getClass().getSimpleName()));
        if (stack.isEmpty()) return;
        View decor = top().getWindow().getDecorView();
        print(decor, "  ");
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            System.out.println("  dialog " + d.getClass().getSimpleName() + ":");
            print(dv, "    ");
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawARGB((int) (255 * lp.dimAmount), 0, 0, 0);
            Rect r = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, dv.getWidth(), dv.getHeight(), new Rect(0, 0, shot.getWidth(), shot.getHeight()), r);
            canvas.translate(r.left, r.top);
            dv.draw(canvas);
            canvas.translate(-r.left, -r.top);
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        File png = new File(screens, String.format("%02d-%s.png", n, top().getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getAbsolutePath());
    }

    /** A view of the app's own that handles touches itself (a dial's gestures), where tap:, doubletap: and press: touch. */
    private static boolean takesTouches(View v) {
        try {
            return v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName().startsWith(v.getContext().getPackageName());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Prints the visible texts; [tap], [touch] or [type] with the id name before what can be tapped, touched or typed into. */
    private static void print(View window, String indent) {
        for (View v : visible(window, new ArrayList<>())) {
            String id = (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            CharSequence shown = v instanceof EditText && ((EditText) v).length() == 0 ? ((EditText) v).getHint() : v instanceof TextView ? ((TextView) v).getText() : null;
            String text = shown == null ? "" : shown.toString().replace('\n', ' ').trim();
            String mark = id.isEmpty() ? "" : v instanceof EditText ? "[type] " + id + " " : v.hasOnClickListeners() || v instanceof CompoundButton ? "[tap] " + id + " "
                    : takesTouches(v) ? "[touch] " + id + " " : "";
            if (!text.isEmpty() || !mark.isEmpty()) System.out.println(indent + mark + (text.isEmpty() ? "" : "\"" + text + "\""));
        }
    }
}
