/*
 * Changes the password from settings in two tries. A wrong old password must be refused with a
 * toast, and then the right old password must be accepted. The change is then proved on the login
 * screen: the old password is refused and the new one reaches the main screen.
 */
package com.galvafen.teacher.account;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.user.ChangePwdActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: change the password with the old one; the new one logs in, the old one no longer. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void newPasswordReplacesTheOldOne() {
        app.startLoggedIn("13800000014", "secret1414", "Ms Xu");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        app.tap("cl_change_pwd");
        app.waitForScreen(ChangePwdActivity.class);
        app.type("edt_account_2", "secret1415");
        app.type("edt_password_2", "Changed2026");
        app.tap("tv_submit_2");
        // Only the old-password field is typed again for the second try, so the new password stays
        // as first entered.
        app.waitFor("the refusal", () -> "The old password is wrong".equals(app.lastToast()));
        app.type("edt_account_2", "secret1414");
        app.tap("tv_submit_2");
        app.waitFor("the success", () -> "修改密码成功".equals(app.lastToast()));

        // The login screen is started directly, without logging out. Only the password is typed,
        // so the account field must already hold the phone number.
        app.start(LoginActivity.class);
        app.type("et_pwd", "secret1414");
        app.tap("tv_login");
        app.waitFor("the refusal", () -> "Wrong phone number or password".equals(app.lastToast()));
        app.type("et_pwd", "Changed2026");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);
    }
}
