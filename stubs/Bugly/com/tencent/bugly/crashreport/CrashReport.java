// Stand-in for the Bugly crash reporter: the reporting service is absent, so crashes are reported nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
