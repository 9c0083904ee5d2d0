/*
 * Stand-in for XXPermissions' permission names (the library is not served): the names the app
 * uses, each the Android (or vendor) permission string.
 */
package com.hjq.permissions;

public final class Permission {
    /** Special: draw over other apps, granted in the system settings. */
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    /** Special: usage access, granted in the system settings. */
    public static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";
    /** Vendor permission for listing installed apps; where the system doesn't define it, apps are listed freely. */
    public static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
