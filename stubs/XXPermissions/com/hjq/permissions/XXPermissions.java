// Stand-in for XXPermissions: runtime permissions checked and requested through Android's own calls.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** All-files access is granted in the system settings rather than by a runtime request. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
            } else {
                granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    /** Asks for the permissions not yet granted; the callback hears the outcome once the user has answered. */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment.request((FragmentActivity) activity, new ArrayList<>(permissions), missing, callback);
    }

    /** Sorts the requested permissions into granted and denied and tells the callback. */
    static void deliver(Activity activity, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            (isGranted(activity, permission) ? granted : denied).add(permission);
        }
        if (!denied.isEmpty()) {
            boolean never = true;
            for (String permission : denied) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    never = false;
                }
            }
            callback.onDenied(denied, never);
        }
        // as the library documents it: a partly granted request hears onDenied first, then onGranted
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
    }

    static String[] runtimePermissions(List<String> permissions) {
        List<String> runtime = new ArrayList<>(permissions);
        runtime.removeAll(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        return runtime.toArray(new String[0]);
    }
}
