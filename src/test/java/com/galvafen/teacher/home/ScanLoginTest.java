package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.profile.ConfirmLoginActivity;
import com.galvafen.teacher.core.activity.profile.ScanActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Job 27: the home's scanner reads a classroom screen's code, the confirm page shows it and logs the teacher in there;
 * the used code, scanned again, shows why it no longer works.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void scannedClassroomCodeLogsTheTeacherIn() throws Exception {
        Map<String, Object> teacher = HomeSteps.teacher("13800000027", "secret27", "Ms Scan");
        HomeSteps.clazz(teacher, "Class One");
        Map<String, Object> code = HomeSteps.server().insert("aiClassroomQrCodes", HomeSteps.record(
                "qrCodeContent", "aiclassroom:room-7:abc", "qrCodeKey", "key-7", "udid", "screen-7",
                "expiredTime", HomeSteps.time(10 * 60_000), "schoolId", "501"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        app.logIn("13800000027", "secret27");
        app.tap("iv_scan");
        app.waitForScreen(ScanActivity.class);
        RemoteView camera = (RemoteView) ((FrameLayout) app.view("rim")).getChildAt(0);
        scan(camera, "aiclassroom:room-7:abc");

        app.waitForScreen(ConfirmLoginActivity.class);
        app.waitFor("the countdown", () -> app.texts().contains("取消登录 （60）"));
        assertEquals(View.GONE, app.view("tv_tips").getVisibility()); // the no-permission words belong to that state
        app.tap("tv_login");
        app.waitFor("the login", () -> "登录成功".equals(app.lastToast()));
        assertEquals(teacher.get("id"), code.get("loginTeacherId"));
        assertTrue(app.current() == null || !(app.current() instanceof ConfirmLoginActivity));

        // the code is used up: scanned again, it shows the reason
        app.tap("iv_scan");
        app.waitForScreen(ScanActivity.class);
        scan((RemoteView) ((FrameLayout) app.view("rim")).getChildAt(0), "aiclassroom:room-7:abc");
        app.waitForScreen(ConfirmLoginActivity.class);
        app.waitFor("the reason", () -> app.texts().contains("The code has been used, please scan again"));
    }

    /** The camera stand-in finds the code in its box and reports it. */
    private void scan(RemoteView camera, String content) throws Exception {
        HmsScan found = new HmsScan();
        found.originalValue = content;
        found.showResult = content;
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((RemoteView.OnResultCallback) callback.get(camera)).onResult(new HmsScan[]{found});
        app.settle();
    }
}
