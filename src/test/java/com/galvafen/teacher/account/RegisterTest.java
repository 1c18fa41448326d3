/*
 * Registers a new phone from a first start. Sending a code passes the slider captcha, and its page
 * must carry the register captcha key; the test then types back the backend's SMS code. Ticking
 * the privacy row and tapping register reveals the password step on the same screen. A second tap
 * creates the account, lands on profile completion with a toast and stores the phone locally.
 * Logging in with the new password then stops at the missing-school tip.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.RegisterActivity;
import com.galvafen.teacher.core.activity.user.SupplementUserInfoActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: register with the slider captcha and an SMS code, set a password, then complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void sliderThenSmsCodeThenPasswordCreatesTheAccountAndAsksForTheSchool() {
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.tap("tv_register");
        app.waitForScreen(RegisterActivity.class);
        app.type("et_phone", "13900000005");
        app.tap("tv_send_code");
        String page = AccountSteps.passSlider(app);
        assertTrue(page, page.contains("validate_any.html?appkey=standin-captcha"));
        app.waitFor("the SMS", () -> AccountSteps.smsTo("13900000005") != null);
        // This screen shows the bare "<n>s" countdown; matches() fails on any added wording.
        app.waitFor("the countdown", () -> ((TextView) app.view("tv_send_code")).getText().toString().matches("\\d+s"));
        app.type("et_code", AccountSteps.smsTo("13900000005"));
        app.tap("ll_privacy_policy");
        app.tap("tv_register");
        // The same register button serves both steps; cl_process2 becoming shown is the sign that
        // the code step passed.
        app.waitFor("the password step", () -> app.view("cl_process2").isShown());
        app.type("et_passport", "teach*2026");
        app.tap("tv_register");
        app.waitForScreen(SupplementUserInfoActivity.class);
        assertEquals("注册成功，请完善个人信息", app.lastToast());
        assertEquals("13900000005", UserDataHelper.getUserData().getPhone());

        // the new account logs in with its password
        app.start(LoginActivity.class);
        // The phone is not typed again, so this relies on login prefilling the registered number.
        app.type("et_pwd", "teach*2026");
        app.tap("tv_login");
        app.waitFor("the missing school tip", () -> app.texts().contains("学校信息缺失，请选择学校"));
    }
}
