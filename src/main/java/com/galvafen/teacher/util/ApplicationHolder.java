/*
 * Keeps one process-wide static reference to the Application, set by whoever calls setApplication.
 */
package com.galvafen.teacher.util;

import android.app.Application;

public class ApplicationHolder {
    public static Application application;

    public static void setApplication(Application app){
        application = app;
    }
}
