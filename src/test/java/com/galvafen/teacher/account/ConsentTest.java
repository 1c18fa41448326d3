/*
 * Takes the first-run consent dialog on the splash screen through three outcomes, in order.
 * Refusing finishes the splash and stores no consent. The first link in the dialog text opens the
 * agreement page in the web view screen. Agreeing stores the flag and moves on to login. A last
 * start checks that the dialog no longer shows once consent is stored.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.web.WebViewActivity;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the first run asks for consent; refusing closes the app, the links open the texts, agreeing goes on. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void refusingClosesTheAppAndAgreeingIsRememberedAndGoesOnToLogin() {
        Activity splash = app.start(SplashActivity.class);
        assertNotNull("the consent dialog", app.dialog());
        app.tap("tv_disagree");
        assertTrue(splash.isFinishing());
        // assertNotEquals is used instead of assertFalse because the flag can be null when it was
        // never written.
        assertNotEquals(Boolean.TRUE, MmkvStore.INSTANCE.getBoolean("agree_privacy"));

        app.start(SplashActivity.class);
        // Link 0 of the content text is expected to be the agreement; follow then starts the
        // activity that the tap launched.
        AccountSteps.tapLink(app, "tv_content", 0);
        WebViewActivity page = (WebViewActivity) app.follow();
        WebView web = page.findViewById(com.galvafen.teacher.R.id.wv);
        assertEquals("https://files.example/static_files/teachers/agreement_teacher.html",
                shadowOf(web).getLastLoadedUrl());
        // Finishing the page puts the splash, with its dialog still open, back on top for the
        // agree tap.
        page.finish();

        app.tap("tv_agree");
        assertEquals(Boolean.TRUE, MmkvStore.INSTANCE.getBoolean("agree_privacy"));
        app.waitForScreen(LoginActivity.class);
        // the next start does not ask again
        app.start(SplashActivity.class);
        // The stored flag from the agree tap is what keeps the dialog away on this start.
        assertNull(app.dialog());
    }
}
