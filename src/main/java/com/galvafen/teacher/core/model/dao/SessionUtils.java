/*
 * Session helpers: a check that treats a missing activity as finished, and a logout that wipes the
 * stored user, opens the login screen, sends "logout" to the Flutter side and then asks the
 * tracker to finish the other screens.
 */
package com.galvafen.teacher.core.model.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ActivityTracker;
import com.galvafen.teacher.util.FlutterBridge;

/**
 * Session注销
 */
public class SessionUtils {
    public static boolean isActivityFinished(Activity activity) {
        // A null activity counts as finished, so callers need only one check before touching UI.
        return (null == activity || activity.isFinishing());
    }

    public static void logout(Context context) {
        // The user is cleared first, so anything the login screen reads afterwards finds no
        // signed-in user.
        UserDataHelper.clear();
        ActivityNavigator.startActivityWithBundle(context, LoginActivity.class, new Bundle());
        FlutterBridge.invokeMethod("logout", null);
        ActivityTracker.getInstance().finishOtherActivities(LoginActivity.class);
    }
}
