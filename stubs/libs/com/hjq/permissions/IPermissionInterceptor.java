/*
 * Stand-in for XXPermissions' request interceptor (the library is not served): the hook the app
 * implements to show its own dialog in place of the request.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback);
}
