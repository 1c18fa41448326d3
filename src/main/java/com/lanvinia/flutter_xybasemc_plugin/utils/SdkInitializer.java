package com.lanvinia.flutter_xybasemc_plugin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context the plugins share and runs their callbacks on the main thread.
 */
public class SdkInitializer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
