package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** Job 8: when the server has ended the session (state "22"), the next request tells the user and shows login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void endedSessionLeadsToLoginWithTheServersNote() throws Exception {
        app.startLoggedIn("13800000009", "secret99", "Ms Wang");
        // the session ends on the server (as when it expires or another device signs it out)
        HttpURLConnection end = (HttpURLConnection) new URL(BackendHostedApp.backend.url() + "/apiv2/teacher/logout")
                .openConnection();
        end.setRequestMethod("POST");
        end.setRequestProperty("authToken", UserDataHelper.getUserData().getAuthToken());
        assertEquals(200, end.getResponseCode());

        app.tapText("Me");
        app.waitForScreen(LoginActivity.class);
        assertEquals("Your session has ended, please log in again", app.lastToast());
        assertFalse(UserDataHelper.isLoggedIn());
    }
}
