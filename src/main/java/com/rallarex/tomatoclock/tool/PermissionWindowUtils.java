package com.rallarex.tomatoclock.tool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay (floating window) permission check.
 */
public class PermissionWindowUtils {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
