/*
 * Walks the forgotten-password flow from a first start: consent on the splash, then login, then
 * the find-password screen. Asking for a code opens the slider captcha, and its page must carry
 * the forgetPwd scene. The backend then records an SMS, which the test reads back and types in
 * along with a new password. After the reset reaches the main screen, the old password is refused
 * and the new one logs in.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.FindPwdActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 5: a forgotten password is reset with the slider captcha and an SMS code; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void sliderAndSmsCodeSetANewPasswordThatLogsIn() {
        // The teacher is seeded directly with a school, so the reset ends on the main screen
        // instead of on profile completion.
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000007", "forgotten1");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Li", "501", "First School");
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.tap("tv_forget_pwd");
        app.waitForScreen(FindPwdActivity.class);
        app.type("et_phone", "13800000007");
        app.tap("tv_send_code");
        String page = AccountSteps.passSlider(app);
        assertTrue(page, page.contains("scene=forgetPwd"));
        app.waitFor("the SMS", () -> AccountSteps.smsTo("13800000007") != null);
        // The wording here is "<n>s to resend", unlike the bare "<n>s" on the register screen;
        // matches() needs the whole label to fit.
        app.waitFor("the countdown", () -> ((TextView) app.view("tv_send_code")).getText().toString().matches("\\d+s to resend"));
        app.type("et_code", AccountSteps.smsTo("13800000007"));
        app.type("et_pwd", "Remember2");
        app.tap("btn_submit");
        app.waitForScreen(MainActivity.class);

        // Login is restarted without typing the phone, which relies on it being prefilled from the
        // last session.
        app.start(LoginActivity.class);
        app.type("et_pwd", "forgotten1");
        app.tap("tv_login");
        app.waitFor("the refusal", () -> "Wrong phone number or password".equals(app.lastToast()));
        app.type("et_pwd", "Remember2");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);
    }
}
