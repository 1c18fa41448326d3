/*
 * Wraps AndroidX runtime-permission calls so callers can check and request permissions from an
 * activity or a fragment.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 是否允许了权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so any permission counts as held.
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The result arrives in the fragment's own onRequestPermissionsResult, with the given request
     * code.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
