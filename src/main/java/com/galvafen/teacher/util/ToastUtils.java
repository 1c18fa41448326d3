/*
 * Shows toasts with the app's own view_toast layout, placed near the top of the screen. They use
 * the application context, so no Activity is needed. showToastRes takes a string resource and
 * stays up long; showToast takes text and stays up briefly.
 */
package com.galvafen.teacher.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.application.TeacherApp;

public class ToastUtils {

    public static void showToastRes(@StringRes int resId) {
        try {
            Toast toast = new Toast(TeacherApp.getInstance());
            LayoutInflater inflater = (LayoutInflater) TeacherApp.getInstance()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the toast view is not attached to any view
            // hierarchy.
            View layOut = inflater.inflate(R.layout.view_toast, null);
            TextView cContent = (TextView) layOut.findViewById(R.id.tv_content);
            cContent.setText(resId);
            toast.setView(layOut);
            // Top gravity with a y offset of 32 dp, converted to pixels for the current screen
            // density.
            toast.setGravity(Gravity.TOP, 0, AppUtils.dpToPx(32));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Toast needs a thread with a Looper, which is why NetworkUtils posts this call to the UI
     * thread.
     */
    public static void showToast(String name) {
        try {
            Toast toast = new Toast(TeacherApp.getInstance());
            LayoutInflater inflater = (LayoutInflater) TeacherApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layOut = inflater.inflate(R.layout.view_toast, null);
            TextView cContent = layOut.findViewById(R.id.tv_content);
            cContent.setText(name);
            toast.setView(layOut);
            toast.setGravity(Gravity.TOP, 0, AppUtils.dpToPx(32));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
