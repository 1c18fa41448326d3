/*
 * Logs in with a seeded teacher that has a school, going through the splash consent and the login
 * screen. A wrong password is refused with a toast and login stays current. The right password
 * opens the main screen and stores the backend's auth token. Reopening login shows the phone
 * prefilled.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 3: log in with phone and password; a wrong password is refused; the phone is offered next time. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void wrongPasswordIsRefusedRightOneOpensMainAndThePhoneIsRemembered() {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000003", "secret33");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Zhao", "501", "First School");
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000003");
        // "secret3" is the seeded "secret33" minus one character, with the right phone, so the
        // refusal comes from the password check.
        app.type("et_pwd", "secret3");
        app.tap("tv_login");
        app.waitFor("the refusal", () -> "Wrong phone number or password".equals(app.lastToast()));
        assertTrue(app.current() instanceof LoginActivity);

        app.type("et_pwd", "secret33");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);
        // The locally stored token must equal the one the backend holds for this teacher.
        assertEquals(teacher.get("authToken"), UserDataHelper.getUserData().getAuthToken());

        // Nothing is typed before the check, so the prefilled phone can only come from the earlier
        // login.
        app.start(LoginActivity.class);
        assertEquals("13800000003", ((TextView) app.view("et_account")).getText().toString());
    }
}
