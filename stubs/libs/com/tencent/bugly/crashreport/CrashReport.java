/*
 * Stand-in for the Bugly crash reporting SDK (its start reaches Tencent's servers, which can't be
 * had here): a plain stand-in that reports nothing and sends nothing. Only the members the app
 * calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
    }
}
