/*
 * Installs one process-wide handler for uncaught exceptions that logs a crash report and then
 * hands the exception to whichever handler was the default before it. getInstance lazily creates
 * the single instance, and init must run before any crash, since it stores the Application used to
 * read package info and saves the previous default handler. On a crash, uncaughtException calls
 * handleException, which fills the shared deviceInfo map with version data and each static Build
 * field, then writes a timestamp, those entries and the stack trace through XyLog when reporting
 * is enabled.
 */
package com.galvafen.teacher.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.galvafen.android.lib.base.log.core.XyLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler instance;
    //程序的Application对象
    private Application app;

    //存储设备信息
    private final Map<String, String> deviceInfo = new HashMap<>();

    //崩溃信息记录开关
    private boolean crashReportEnabled = true;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 收集设备参数信息
     */
    private void collectDeviceInfo() {
        PackageManager pm = app.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing or empty versionName is stored as the text "null".
                String versionName = TextUtils.isEmpty(pi.versionName) ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
            // getFields also returns public instance fields, which get(null) can't read, and some values
            // are null: only static fields are read, a null one as "null".
            Field[] fields = Build.class.getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    try {
                        if (Modifier.isStatic(field.getModifiers())) {
                            deviceInfo.put(field.getName(), String.valueOf(field.get(null)));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup lands here and also skips the Build loop, which shares the
            // same try block.
            e.printStackTrace();
        }
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Created on the first call; each later call returns the same instance.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    synchronized (CrashHandler.class) {
                        instance = new CrashHandler();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 自定义错误处理,收集设备信息并记录错误日志
     *
     * @return 始终返回false, 交给默认的异常处理器
     */
    private boolean handleException(Throwable ex) {
        // A null throwable collects and logs nothing; the false result still lets
        // uncaughtException forward it.
        if (ex == null) {
            return false;
        }
        //收集设备参数信息
        collectDeviceInfo();
        //记录崩溃日志
        saveCrashLog(ex);
        // Both returns give false, so each exception goes on to the saved default handler.
        return false;
    }

    /**
     * 把错误信息写入日志
     *
     * @param ex 异常
     */
    private void saveCrashLog(Throwable ex) {
        StringBuilder builder = new StringBuilder();
        // Three leading newlines separate this report from earlier log output.
        builder.append("\n");
        builder.append("\n");
        builder.append("\n");
        String dateTimeDefault = DateUtils.formatDateTimeDefault(new Date());
        builder.append(dateTimeDefault).append("\n");
        // deviceInfo is a HashMap, so the key=value lines come out in no fixed order, and entries
        // from an earlier collection stay in it.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(key).append("=").append(value).append("\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also writes each cause as a "Caused by" section, so the whole chain
        // reaches the report.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        builder.append(result);
        // The switch gates only the log call; device info is still collected and the report still
        // built.
        if (crashReportEnabled) {
            XyLog.info("崩溃信息", builder.toString());
        }
    }

    /**
     * 初始化
     */
    public void init(Application app) {
        this.app = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Call once: the previous default is read before this instance replaces it, and a second
        // call would record this instance as its own previous handler.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // 设置崩溃信息记录总开关
    public void setCrashReportEnabled(boolean enabled) {
        this.crashReportEnabled = enabled;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex)) {
            //如果系统提供了默认的异常处理器,则交给系统处理
            if (defaultHandler != null) {
                // When no previous handler was saved, nothing further happens here and the dying
                // thread ends with only the log written.
                defaultHandler.uncaughtException(thread, ex);
            }
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppUtils.killApp();
            System.exit(1);
        }

    }
}
