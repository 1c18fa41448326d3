/*
 * Opens the customer service tip from the login screen after accepting the consent dialog. The
 * test checks that the tip's text carries the service number, then confirms it and expects the app
 * to ask for the dialer with that number.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: "contact customer service" on the login screen shows the number and opens the dialer with it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void serviceTipOpensTheDialerWithTheNumber() {
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.tap("tv_service");
        // describe() is passed as the failure message, so a failed match prints what the screen
        // showed.
        assertTrue(app.describe(), app.texts().stream().anyMatch(text -> text.contains("400-123-4567")));
        app.tap("confirm");
        // Robolectric records started activities instead of launching them, so the dial request is
        // taken from that record; its number has the dashes removed.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
