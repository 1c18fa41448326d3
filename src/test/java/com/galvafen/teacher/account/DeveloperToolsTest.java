package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.profile.AboutActivity;
import com.galvafen.teacher.core.activity.profile.LogActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.profile.ToolActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 16 and 17: quick taps on the copyright line of "About" unlock developer mode; the profile then offers
 * the debug tools: the request log, clearing it, a custom app version and a custom host (which logs out).
 * Job 99: an uncaught exception leaves its crash record in that log.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void sixQuickTapsUnlockTheToolsWhichShowLogsAndCrashesAndSwitchTheHost() throws InterruptedException {
        app.startLoggedIn("13800000017", "secret1717", "Mr Guo");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        app.tap("cl_about");
        app.waitForScreen(AboutActivity.class);
        assertEquals("Teacher\nVersion " + com.galvafen.teacher.util.AppUtils.getVersionName(),
                ((android.widget.TextView) app.view("tv_app_name")).getText().toString());
        for (int i = 0; i < 6; i++) {
            app.tap("tv_copyright");
        }
        assertEquals("你已处于开发者模式", app.lastToast());
        assertEquals(Boolean.TRUE, MmkvStore.INSTANCE.getBoolean("debug"));

        // the next start offers the tools on the profile
        app.start(SplashActivity.class);
        app.waitForScreen(MainActivity.class);
        app.tapText("Me");
        app.tap("set");
        app.waitForScreen(ToolActivity.class);
        assertTrue(app.describe(), app.texts().contains("自定义"));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("a crash for the log");
        });
        crashing.start();
        crashing.join();

        app.tap("toolLog");
        LogActivity log = app.waitForScreen(LogActivity.class);
        app.type("et_log", "崩溃信息");
        app.waitFor("the crash record", () -> {
            app.tap("btn_query");
            return app.texts().stream().anyMatch(text -> text.contains("IllegalStateException: a crash for the log"));
        });
        app.type("et_log", "/apiv2/teacher/login");
        app.tap("btn_query");
        app.waitFor("the logged login request", () -> app.texts().stream()
                .anyMatch(text -> text.contains("请求地址") && text.contains("/apiv2/teacher/login")));
        log.finish();
        app.tap("clearLog");
        app.tap("know");
        assertEquals("清除日志成功", app.lastToast());

        // a version to report in update checks
        app.tap("version");
        enter("9.9.9");
        assertEquals("9.9.9", MmkvStore.INSTANCE.getString("version"));

        // a custom host: the app logs out and talks to that host from then on
        String host = BackendHostedApp.backend.url();
        app.tap("domain");
        enter(host);
        app.waitForScreen(LoginActivity.class);
        assertEquals(host, RetrofitClient.getTeacherBaseUrl());
        assertEquals(host, MmkvStore.INSTANCE.getString("host"));
    }

    /** Types into the input dialog on top and confirms it. */
    private void enter(String text) {
        Dialog input = app.dialog();
        find(input.getWindow().getDecorView(), EditText.class).setText(text);
        ((AlertDialog) input).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
