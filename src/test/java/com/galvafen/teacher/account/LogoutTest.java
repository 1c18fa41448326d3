/*
 * Logs out from settings after a logged-in start and confirms the dialog. Besides the login screen
 * and the cleared session, it checks that the main and settings screens are both finishing.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: log out from the settings; the session ends, every screen closes and login shows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void confirmedLogoutEndsTheSessionAndShowsLogin() {
        // Both activity references are kept so they can be checked for finishing after logout.
        MainActivity main = app.startLoggedIn("13800000008", "secret88", "Mr Zhou");
        app.tapText("Me");
        app.tap("app_set");
        SettingActivity settings = app.waitForScreen(SettingActivity.class);
        app.tap("tv_logout");
        // Logout happens only after this confirmation tap, not on tv_logout alone.
        app.tap("confirm");
        app.waitForScreen(LoginActivity.class);
        assertFalse(UserDataHelper.isLoggedIn());
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
