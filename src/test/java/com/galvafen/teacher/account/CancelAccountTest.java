/*
 * Cancels a logged-in account through the path Me, settings, account management and confirm. A
 * wrong password must only raise a refusal toast and leave the user on the cancellation screen.
 * The right password must return to login, clear the stored login account, and make the same phone
 * and password fail to log in.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.user.AccountManageActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.LogoutActivity;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: cancel the account with its password; it is gone from the server and can no longer log in. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void cancelledAccountIsRemovedAndCanNoLongerLogIn() {
        app.startLoggedIn("13800000010", "secret1010", "Mr Feng");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        app.tap("cl_logout");
        app.waitForScreen(AccountManageActivity.class);
        app.tap("rl_logout");
        app.tap("confirm");
        app.waitForScreen(LogoutActivity.class);
        // The wrong password is tried first, while the account still exists, so the refusal can be
        // seen before it is removed.
        app.type("et_passport", "wrong-one");
        app.tap("tv_un_register");
        app.waitFor("the refusal", () -> "Wrong password".equals(app.lastToast()));
        app.type("et_passport", "secret1010");
        app.tap("tv_un_register");
        app.waitForScreen(LoginActivity.class);
        assertEquals("注销成功！", app.lastToast());
        // String.valueOf turns a null stored value into "null", which is then stripped, so both a
        // removed key and an empty string pass.
        assertEquals("", String.valueOf(MmkvStore.INSTANCE.getString("login_account")).replace("null", ""));

        app.type("et_account", "13800000010");
        app.type("et_pwd", "secret1010");
        app.tap("tv_login");
        app.waitFor("the refusal", () -> "Wrong phone number or password".equals(app.lastToast()));
    }
}
