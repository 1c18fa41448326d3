/*
 * Reports whether the device has a connected active network by asking the application's
 * ConnectivityManager, which needs the ACCESS_NETWORK_STATE permission.
 */
package com.galvafen.teacher.util;

import android.Manifest.permission;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.galvafen.teacher.common.application.TeacherApp;

public final class NetworkUtil {
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) TeacherApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Returns false when the service or the active network is missing, or when a network
        // exists but is not connected.
        return info != null && info.isConnected();
    }
}
