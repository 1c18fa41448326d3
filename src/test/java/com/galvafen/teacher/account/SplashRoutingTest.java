package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.bean.CacheData;
import com.galvafen.teacher.core.model.dao.DaoMaster;
import com.galvafen.teacher.core.model.dao.DevOpenHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.greenrobot.greendao.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job 2: the splash shows the server's notice with a 5 s countdown, then routes by the account's state. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void splashNoticeCountsDownThenRoutesToLoginMainOrBackToLoginWhenRejected() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("type", 1);
        notice.put("isPass", 0);
        notice.put("clients", "1,3");
        notice.put("startTime", format.format(new Date(System.currentTimeMillis() - 3_600_000)));
        notice.put("endTime", format.format(new Date(System.currentTimeMillis() + 3_600_000)));
        notice.put("content", "Term starts on Monday");
        BackendHostedApp.backend.state().insert("splashes", notice);

        // a first run: consent, then the notice and its countdown, then login
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitFor("the notice", () -> app.texts().contains("Term starts on Monday"));
        assertTrue(app.describe(), app.texts().stream().anyMatch(text -> text.endsWith("5")));
        app.pass(Duration.ofSeconds(6));
        app.waitForScreen(LoginActivity.class);

        // logged in, a start ends on the main screen once the countdown is skipped
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000002", "secret22");
        BackendHostedApp.backend.state().setSchool(teacher, "Mr Wu", "501", "First School");
        app.type("et_account", "13800000002");
        app.type("et_pwd", "secret22");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);
        app.start(SplashActivity.class);
        app.waitFor("the notice", () -> app.texts().contains("Term starts on Monday"));
        app.tap("tv_skip");
        app.waitForScreen(MainActivity.class);

        // the server rejects the account: the next start refreshes it and goes back to login
        synchronized (BackendHostedApp.backend.state()) {
            teacher.put("approvalStatus", "3");
        }
        app.start(SplashActivity.class);
        app.waitFor("the refreshed account", () -> "3".equals(UserDataHelper.getUserData().getApprovalStatus()));
        app.pass(Duration.ofSeconds(6));
        app.waitForScreen(LoginActivity.class);
        assertEquals("账号审核不通过", app.lastToast());

        // the notice ended, a photo notice that comes without its photo: the countdown runs, then on as before
        Map<String, Object> photoNotice = new LinkedHashMap<>(notice);
        photoNotice.remove("id");
        photoNotice.put("type", 0);
        photoNotice.put("photoContent", new ArrayList<>());
        synchronized (BackendHostedApp.backend.state()) {
            notice.put("endTime", notice.get("startTime"));
        }
        BackendHostedApp.backend.state().insert("splashes", photoNotice);
        app.start(SplashActivity.class);
        app.waitFor("the countdown", () -> app.texts().stream().anyMatch(text -> text.endsWith("5")));
        app.pass(Duration.ofSeconds(6));
        app.waitForScreen(LoginActivity.class);

        // an update from the schema before: the cached splash stays through the upgrade
        DevOpenHelper before = new DevOpenHelper(RuntimeEnvironment.getApplication(), "upgrade_check", null);
        Database old = before.getWritableDb();
        new DaoMaster(old).newSession().getCacheDataDao().insert(new CacheData(null, "0", "{}"));
        old.execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        before.close();
        Database upgraded = new DevOpenHelper(RuntimeEnvironment.getApplication(), "upgrade_check", null).getWritableDb();
        assertEquals(1, new DaoMaster(upgraded).newSession().getCacheDataDao().count());
    }
}
