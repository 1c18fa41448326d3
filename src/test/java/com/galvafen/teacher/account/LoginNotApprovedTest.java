/*
 * Seeds a teacher with a school and marks the account rejected in the backend before logging in.
 * Login then shows a tip with the rejection wording instead of opening the main screen. The test
 * also checks that no session is stored and that the login screen stays current.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 3, approval check: an account the server rejected ("3") is told so and not logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginNotApprovedTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void rejectedAccountGetsTheTipAndNoSession() {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000004", "secret44");
        BackendHostedApp.backend.state().setSchool(teacher, "Mr Qian", "501", "First School");
        // The map is the backend's live record, so this put changes what the following login
        // answers.
        teacher.put("approvalStatus", "3");
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000004");
        app.type("et_pwd", "secret44");
        app.tap("tv_login");
        // Matched as a substring across every visible text, not as a toast, so surrounding wording
        // does not break it.
        app.waitFor("the tip", () -> app.texts().stream().anyMatch(text -> text.contains("审核未通过")));
        assertFalse(UserDataHelper.isLoggedIn());
        assertTrue(app.current() instanceof LoginActivity);
    }
}
