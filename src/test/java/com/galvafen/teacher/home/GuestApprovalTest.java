/*
 * Replaces RxJava's computation scheduler with a TestScheduler, so the one-minute limit on repeat
 * asks is crossed by moving that clock, not by waiting. resetClock restores the default schedulers
 * after the test, so other tests get real timing. The teacher's approvalStatus is changed on the
 * stored record mid-test, and the app's next ask reads the new value.
 */
package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvafen.teacher.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job 20: an account still in review sees the guest overlay; asking again says it is in review, a second ask
 * within the minute is not sent, and once the server approves the account the next ask shows the home.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestApprovalTest {
    private final AppDriver app = new AppDriver();
    /**
     * TestScheduler time stands still until advanceTimeBy, so the second ask counts as inside the
     * minute however long the test runs.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void guestAsksAgainAndIsLetInOnceApproved() {
        // The handler is installed before login, so the computation-scheduled work created during
        // the screen's setup uses the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Map<String, Object> teacher = HomeSteps.teacher("13800000022", "secret22", "Ms Guest");
        // approvalStatus 1 keeps the account in review here; it is set to 2 later to approve it.
        teacher.put("approvalStatus", "1");
        HomeSteps.bag(HomeSteps.clazz(teacher, "Class One"), "Unit 1 words", -HomeSteps.DAY, HomeSteps.DAY);
        app.logIn("13800000022", "secret22");
        assertEquals(View.VISIBLE, app.view("layout_guest").getVisibility());
        assertEquals(View.GONE, app.view("swipe_refresh").getVisibility());

        app.tap("iv_guest_close");
        app.waitFor("the review answer", () -> "账号审核中...".equals(app.lastToast()));

        // The backend now approves, but this tap falls inside the limit window, so the overlay
        // must stay.
        teacher.put("approvalStatus", "2");
        app.tap("iv_guest_close");
        // There is no change to wait for, so the loop gives 20 × 50 ms = one second of real time,
        // settling the looper each round, before checking that the overlay is still shown.
        for (int i = 0; i < 20; i++) {
            sleep();
            app.settle();
        }
        assertEquals(View.VISIBLE, app.view("layout_guest").getVisibility());

        // Moving the test clock 60 seconds ends the window, so the third tap reaches the backend
        // and sees the approval.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        app.tap("iv_guest_close");
        app.waitFor("the home", () -> app.view("layout_guest").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, app.view("swipe_refresh").getVisibility());
        app.waitFor("the home's bags", () -> app.texts().contains("Unit 1 words"));
    }

    /**
     * A 50 ms pause. An interrupt becomes an AssertionError, so the test fails instead of carrying
     * on.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
