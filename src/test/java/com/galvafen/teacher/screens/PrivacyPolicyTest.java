/*
 * Opens the policy screen and advances the clock. The agree button is expected to be disabled at 2
 * seconds and enabled at 2 + 4 = 6, which brackets a five-second countdown. Tapping it leads to
 * the login screen, and agree_privacy is then true in MmkvStore.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.PrivacyPolicyActivity;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The privacy policy: agreeing opens once its five seconds have run, is kept, and leads to the login. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void agreeingAfterTheCountdownLeadsToTheLogin() {
        ScreenSteps steps = new ScreenSteps("13800000204");
        steps.open(app, PrivacyPolicyActivity.class, null);
        app.pass(Duration.ofSeconds(2));
        assertFalse(app.view("tv_agree").isEnabled());
        app.pass(Duration.ofSeconds(4));
        assertTrue(app.view("tv_agree").isEnabled());
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        assertTrue(MmkvStore.INSTANCE.getBoolean("agree_privacy"));
    }
}
