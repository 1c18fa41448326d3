/*
 * Hides the soft keyboard, either for the window of an activity's focused view or for a given
 * view's window.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvafen.teacher.common.application.TeacherApp;

public final class KeyboardUtils {


    public static void hideSoftInput(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View is used so that hideSoftInputFromWindow is still
        // called.
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void hideSoftInputFromView(final View view) {
        // Takes the input service from the TeacherApp instance, so this works from any view
        // without its activity.
        InputMethodManager imm = (InputMethodManager) TeacherApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
