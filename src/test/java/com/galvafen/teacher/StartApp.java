package com.galvafen.teacher;

import android.app.Activity;

import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): runs the app as its user starts it, with Robolectric as the host and the
 * backend stand-in on loopback, and prints what each screen shows as the app goes on by its own
 * navigation: the consent dialog on a first run, agreed, the splash, then the login screen.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend stand-in at " + BackendHostedApp.backend.url());
        AppDriver app = new AppDriver();
        app.start(SplashActivity.class);
        System.out.println("screen: " + app.describe());
        System.out.println("user taps: agree");
        app.tap("tv_agree");
        watchUntil(app, LoginActivity.class);
    }

    /** Prints each new thing the app shows while it goes on by itself, until the given screen is on top. */
    private static void watchUntil(AppDriver app, Class<? extends Activity> screen) {
        String shown = "";
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            app.pass(Duration.ofMillis(200));
            app.follow();
            String now = app.describe();
            if (!now.equals(shown)) {
                System.out.println("screen: " + now);
                shown = now;
            }
            if (screen.isInstance(app.current())) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        System.out.println("the app did not reach " + screen.getSimpleName());
    }
}
