/*
 * Seeds a release whose versionName equals the installed one, logs in, and taps the update check
 * on the settings screen. It expects the up-to-date toast and no dialog.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    private final AppDriver app = new AppDriver();

    /** Check for updates in the settings, when the server's latest release is the installed one. */
    @Test
    public void checkForUpdatesSaysUpToDate() {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("belong", "2");
        release.put("versionName", AppUtils.getVersionName());
        release.put("url", BackendHostedApp.backend.url() + "/files/teacher.apk");
        // "0" marks the release as not forced, while ForcedUpdateTest uses "1" for a forced one.
        release.put("update", "0");
        release.put("note", "Faster reports");
        // The release is inserted before the app starts, so the backend already holds it when the
        // check runs.
        BackendHostedApp.backend.state().insert("appReleases", release);
        app.startLoggedIn("13800000086", "secret86", "Ms Lin");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        app.tap("cl_update");
        app.waitFor("the answer", () -> "This is already the latest version".equals(app.lastToast()));
        // The toast alone must answer the check: dialog() has to be null.
        assertEquals(null, app.dialog());
    }
}
