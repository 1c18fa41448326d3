package com.galvafen.teacher;

import android.content.ComponentName;
import android.content.Intent;

import com.galvafen.teacher.common.application.TeacherApp;
import com.galvafen.teacher.util.MmkvStore;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import standin.backend.BackendServer;

/**
 * The app as the tests and the start command run it: the backend stand-in is started on loopback and the
 * stored host setting (what the debug tool writes) points at it before TeacherApp starts. As Android does for
 * a service the manifest declares, a bind to the downloader's service gets that service, created, and its binder.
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
        // The app ships no downloader settings, so the downloader binds its separate-process service.
        bindDeclaredService(FileDownloadService.SeparateProcessService.class);
    }

    private void bindDeclaredService(Class<? extends FileDownloadService> type) {
        FileDownloadService service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(this, type);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, type), service.onBind(intent));
    }
}
