/*
 * Sets up process-wide services when the application starts: crash handling, a logger adapter, the
 * database manager, utility holders and activity tracking, then MMKV storage. Host values saved in
 * MmkvStore then override the network base URLs. The Flutter engine and AppInitializer only run
 * once the saved privacy-agreement flag is true.
 */
package com.galvafen.teacher.common.application;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.util.ActivityTracker;
import com.galvafen.teacher.util.ApplicationHolder;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.CrashHandler;
import com.galvafen.teacher.util.FlutterBridge;
import com.galvafen.teacher.util.MmkvStore;

public class TeacherApp extends Application {

    /**
     * Set at the start of initLibraries, so getInstance returns null until onCreate has run.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLibraries();
    }

    private void initLibraries() {

        instance = this;
        CrashHandler.getInstance().init(this);

        // 关闭Logger
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Returning false for every priority makes this adapter drop every log call it
                // receives.
                return false;
            }
        });
        DaoManager.init();
        AppUtils.init(this);
        ApplicationHolder.setApplication(this);
        ActivityTracker.init(this);

        // Initialized before the MmkvStore reads below, which supply the host and privacy values.
        MMKV.initialize(this);
        // The stored host setting (debug tool, environment switch) decides where requests go.
        String host = MmkvStore.INSTANCE.getString("host");
        // A null or empty stored host leaves the client's current teacher base URL as it is.
        if (!TextUtils.isEmpty(host)) {
            RetrofitClient.setTeacherBaseUrl(host);
        }
        String studentHost = MmkvStore.INSTANCE.getString("host_student");
        if (!TextUtils.isEmpty(studentHost)) {
            RetrofitClient.setAppBaseUrl(studentHost);
        }

        // 需要同意隐私政策后才进行相关初始化
        Boolean agreePrivacy = MmkvStore.INSTANCE.getBoolean("agree_privacy");
        // A null result, meaning the flag was never stored, counts as not agreed, so this setup is
        // skipped.
        if (Boolean.TRUE.equals(agreePrivacy)) {
            FlutterBridge.setupFlutterEngine(this);
            AppInitializer.Companion.getInstance().initialize(this);
        }
    }

}
