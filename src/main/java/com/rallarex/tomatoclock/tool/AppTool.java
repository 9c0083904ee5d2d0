package com.rallarex.tomatoclock.tool;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppTool {

    /**
     * The app's membership check. It answers from the VIP state stored from the server's
     * user_type (0 = not a member); for a non-member it shows VipNoticeDialog, which leads to
     * MemberActivity, and returns false.
     */
    public static boolean isvip(Activity activity) {
        if (MkvTool.getUserVIPState() != 0) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            new VipNoticeDialog(activity).show();
        }
        return false;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5InSecret(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A timer (not yet started) over millisInFuture that reports the time left as days, hours,
     * minutes and seconds.
     */
    public static CountDownTimer countDown(long millisInFuture, long interval, OnListener listener) {
        return new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                listener.onTick(String.valueOf(seconds / 86400), String.valueOf(seconds % 86400 / 3600),
                        String.valueOf(seconds % 3600 / 60), String.valueOf(seconds % 60));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public interface OnListener {
        void onTick(String day, String hour, String min, String second);

        void onFinish();
    }
}
