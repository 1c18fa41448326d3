/*
 * Answers permission questions with a version split. Below Android 6.0, checkPermission reports
 * every permission as granted except RECORD_AUDIO, which is probed through PermissionChecker. From
 * 6.0 on, it asks ContextCompat. The combined checks and the request wrapper build on that single
 * method.
 */
package com.lanvinia.flutter_xybasemc_plugin.authority;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * 录音/读取文件/写入文件 权限判断
     */
    public static boolean hasAudioAndStoragePermissions(Context context) {
        //录音/读取文件/写入文件 权限判断
        boolean checkMic = PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO);
        // All three must hold. For example, microphone and read granted but write denied gives
        // false.
        boolean readStorage = PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean checkStorage = PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return checkMic && readStorage && checkStorage;
    }

    /**
     * 单个权限判断；低于 Android 6.0 时录音权限通过实际调用硬件判断
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return PermissionChecker.hasPermission(context, permission);
        }
        // The version test short-circuits, so checkSelfPermission is only consulted on 6.0 and
        // later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return PermissionUtils.checkPermission(context, Manifest.permission.CAMERA);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The outcome arrives in the activity's onRequestPermissionsResult, not as a return value.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
