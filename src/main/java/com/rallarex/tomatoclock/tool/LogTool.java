package com.rallarex.tomatoclock.tool;

import android.util.Log;

/**
 * Log helper; the one-argument forms log under the tag "LogTool".
 */
public class LogTool {
    private static final String TAG = "LogTool";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
