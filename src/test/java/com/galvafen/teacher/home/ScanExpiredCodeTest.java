/*
 * Drives one teacher through two failing classroom-code scans. Both codes are seeded into the
 * backend's "aiClassroomQrCodes" table: one expired at the teacher's own school, and one still
 * valid but at school "502" with assistant contact details. The scan helper skips the camera: it
 * pulls the scanner's private result callback out by reflection and feeds it a made-up HmsScan.
 * Each scan then leads to ConfirmLoginActivity, where the button label, message and visibility of
 * views show which error state was reached.
 */
package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
 * Job 27's error paths: an expired classroom code shows the reason and the button scans again, with no login;
 * a code of another school's classroom shows that the teacher has no rights there, and whom to call.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExpiredCodeTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void expiredCodeShowsTheReasonAndScansAgainAndAnotherSchoolsCodeShowsWhomToCall() throws Exception {
        // A teacher at school "501" with one class, which is the school the first code also names.
        HomeSteps.clazz(HomeSteps.teacher("13800000127", "secret127", "Ms Late"), "Class One");
        // The expiredTime is one minute in the past. The stored map is kept so the test can check
        // afterwards that no teacher was written into it.
        Map<String, Object> code = HomeSteps.server().insert("aiClassroomQrCodes", HomeSteps.record(
                "qrCodeContent", "aiclassroom:room-8:old", "qrCodeKey", "key-8", "udid", "screen-8",
                "expiredTime", HomeSteps.time(-60_000), "schoolId", "501"));
        // This code is valid for ten more minutes but belongs to school "502", and it carries the
        // assistant's name and phone and a service number.
        HomeSteps.server().insert("aiClassroomQrCodes", HomeSteps.record(
                "qrCodeContent", "aiclassroom:room-9:new", "qrCodeKey", "key-9", "udid", "screen-9",
                "expiredTime", HomeSteps.time(10 * 60_000), "schoolId", "502", "assistantName", "Mr Tang",
                "assistantPhone", "13900000009", "serviceTel", "4000000009"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        app.logIn("13800000127", "secret127");
        app.tap("iv_scan");
        app.waitForScreen(ScanActivity.class);
        scan("aiclassroom:room-8:old");
        app.waitForScreen(ConfirmLoginActivity.class);
        // The test waits on the button's label, because that label is what switches when the page
        // enters its error state.
        app.waitFor("the error page", () -> "重新扫码".equals(((TextView) app.view("tv_login")).getText().toString()));
        assertEquals("The code has expired, please scan again", ((TextView) app.view("tv_content")).getText().toString());
        // The error page hides the end time.
        assertEquals(View.GONE, app.view("tv_time_end").getVisibility());
        app.tap("tv_login");
        app.waitForScreen(ScanActivity.class);
        // "loginTeacherId" is still absent, so scanning the expired code and tapping the button
        // logged no one in.
        assertEquals(null, code.get("loginTeacherId"));

        scan("aiclassroom:room-9:new");
        app.waitForScreen(ConfirmLoginActivity.class);
        // A different button label marks the no-rights state, and the contact-service and tips
        // views are shown with it.
        app.waitFor("the no-rights page", () -> "联系助教".equals(((TextView) app.view("tv_login")).getText().toString()));
        assertEquals(View.VISIBLE, app.view("tv_contact_service").getVisibility());
        assertEquals(View.VISIBLE, app.view("tv_tips").getVisibility());
    }

    /** The scanner finds the code on the scan screen. */
    private void scan(String content) throws Exception {
        // The made-up result carries the same content in both originalValue and showResult.
        HmsScan found = new HmsScan();
        found.originalValue = content;
        found.showResult = content;
        // The RemoteView is taken to be the first child of the "rim" FrameLayout. Its private
        // onResultCallback field is read and called directly with a one-element result array.
        Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        ((RemoteView.OnResultCallback) callback.get(((FrameLayout) app.view("rim")).getChildAt(0)))
                .onResult(new HmsScan[]{found});
    }
}
