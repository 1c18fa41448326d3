package com.galvafen.teacher;

import com.galvafen.teacher.common.application.TeacherApp;
import com.galvafen.teacher.util.MmkvStore;
import com.tencent.mmkv.MMKV;

import standin.backend.BackendServer;

/**
 * The app as the tests and the start command run it: the backend stand-in is started on loopback and the
 * stored host setting (what the debug tool writes) points at it before TeacherApp starts.
 */
public class BackendHostedApp extends TeacherApp {
    public static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                backend = new BackendServer().start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MMKV.initialize(this);
        MmkvStore.INSTANCE.putValue("host", backend.url());
        MmkvStore.INSTANCE.putValue("host_student", backend.url());
        super.onCreate();
    }
}
