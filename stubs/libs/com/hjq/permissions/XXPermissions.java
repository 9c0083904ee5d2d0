/*
 * Stand-in for the XXPermissions library (not served): it answers from Android's own state
 * (granted runtime permissions, the overlay setting, usage access in AppOps) and asks Android for
 * what is missing: runtime permissions through the system request, special ones by opening their
 * settings screen. Once the answers are back it calls back with what is granted then. Only the
 * members the app calls.
 */
package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return new XXPermissions(context, c instanceof FragmentActivity ? (FragmentActivity) c : null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext(), fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * When no FragmentActivity lies behind the context, this stub opens the settings screen of the
     * first missing special permission. It then reports at once with what is granted at that
     * moment, without waiting for the user. The library, unlike this stub, runs a request only
     * through an activity.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = denied();
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (activity != null && !activity.isFinishing()) {
            AskFragment ask = new AskFragment();
            ask.request = this;
            ask.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(ask, AskFragment.class.getName()).commitAllowingStateLoss();
        } else {
            // No activity to ask through: open the settings screen of the first special one missing.
            for (String p : missing) {
                Intent intent = settingsIntent(context, p);
                if (intent != null) {
                    try {
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    break;
                }
            }
            report(callback, false);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String p : names) {
            if (!granted(context, p)) {
                return false;
            }
        }
        return true;
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!granted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    private void report(OnPermissionCallback callback, boolean never) {
        List<String> granted = new ArrayList<>(permissions);
        List<String> denied = denied();
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    private static boolean granted(Context context, String permission) {
        switch (permission) {
            case Permission.SYSTEM_ALERT_WINDOW:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case Permission.PACKAGE_USAGE_STATS:
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
                return mode == AppOpsManager.MODE_DEFAULT ? selfGranted(context, permission) : mode == AppOpsManager.MODE_ALLOWED;
            case Permission.GET_INSTALLED_APPS:
                try {
                    context.getPackageManager().getPermissionInfo(permission, 0);
                } catch (PackageManager.NameNotFoundException notDefinedHere) {
                    return true;
                }
                return selfGranted(context, permission);
            default:
                return selfGranted(context, permission);
        }
    }

    private static boolean selfGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The settings screen for a special permission, or null for a runtime one. */
    private static Intent settingsIntent(Context context, String permission) {
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        if (Permission.PACKAGE_USAGE_STATS.equals(permission)) {
            return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        }
        return null;
    }

    /** Headless fragment that asks Android for the missing permissions, then reports. */
    public static final class AskFragment extends Fragment {
        private final ActivityResultLauncher<String[]> runtimeLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> next());
        private final ActivityResultLauncher<Intent> settingsLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> next());
        private final List<String> runtime = new ArrayList<>();
        private final Deque<Intent> settings = new ArrayDeque<>();
        XXPermissions request;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system: the request it served is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            for (String p : request.denied()) {
                Intent intent = settingsIntent(request.context, p);
                if (intent != null) {
                    settings.add(intent);
                } else {
                    runtime.add(p);
                }
            }
            if (!runtime.isEmpty()) {
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            } else {
                next();
            }
        }

        private void next() {
            Intent intent;
            while ((intent = settings.poll()) != null) {
                try {
                    settingsLauncher.launch(intent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                }
            }
            boolean never = false;
            for (String p : runtime) {
                never |= !granted(request.context, p) && !shouldShowRequestPermissionRationale(p);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.report(callback, never);
        }
    }
}
