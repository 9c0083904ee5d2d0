/*
 * Stand-in for the JPush SDK's entry point (the push service is a host that can't be had here).
 * The registration id is made once per install and kept; local notifications are real Android
 * notifications, posted on the main looper at their broadcast time and opening the app's launcher
 * activity when tapped. Only the members the app calls.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    private static final String CHANNEL_ID = "jpush_local";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> PENDING = new HashMap<>();

    /**
     * Does nothing in this stub, unlike the SDK, which turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Here it only reads or makes the locally kept id, while the SDK's init also starts its push
     * service and registers with the push server.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    public static void addLocalNotification(Context context, JPushLocalNotification local) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final long id = local.getNotificationId();
        removeLocalNotification(app, id);
        Runnable post = () -> {
            synchronized (PENDING) {
                PENDING.remove(id);
            }
            notify(app, local);
        };
        synchronized (PENDING) {
            PENDING.put(id, post);
        }
        long delay = Math.max(0, local.getBroadcastTime() - System.currentTimeMillis());
        HANDLER.postAtTime(post, SystemClock.uptimeMillis() + delay);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        Runnable pending;
        synchronized (PENDING) {
            pending = PENDING.remove(notificationId);
        }
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel((int) notificationId);
    }

    private static void notify(Context context, JPushLocalNotification local) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(local.getTitle())
                .setContentText(local.getContent())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, (int) local.getNotificationId(), launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify((int) local.getNotificationId(), builder.build());
    }
}
