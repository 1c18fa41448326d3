/*
 * Opens each of the three help entries in settings and checks the URL the web screen loads. Help
 * comes from the test backend, while the privacy policy and the agreement use fixed static
 * addresses. Each page is closed before the next tap, so the settings screen is current again.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: help, the privacy policy and the user agreement open as web pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void settingsOpenHelpPrivacyPolicyAndAgreementPages() {
        app.startLoggedIn("13800000016", "secret1616", "Ms Tang");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        // Built from the backend's URL, so the check holds wherever the local backend runs.
        assertEquals(BackendHostedApp.backend.url() + "/help/hello", open("cl_help"));
        assertEquals("https://static.example/static_files/teachers/private_example.html", open("cl_privacy_policy"));
        assertEquals("https://static.example/static_files/teachers/agreement_teacher.html", open("cl_user_agreement"));
    }

    /** Taps the entry, reads the page the web screen loads, and goes back. */
    private String open(String entry) {
        app.tap(entry);
        WebViewActivity page = app.waitForScreen(WebViewActivity.class);
        // The WebView shadow records the last URL given to it without fetching anything.
        String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        // Finishing and settling brings settings back; without this, the next tap would search the
        // web screen for the entry.
        page.finish();
        app.settle();
        return url;
    }
}
