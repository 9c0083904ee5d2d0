/*
 * Stand-in for XXPermissions' result callback (the library is not served).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted ones; all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the denied ones; never is true when Android won't ask for one of them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
