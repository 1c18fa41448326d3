/*
 * Opens the bag deadline screen with start and end times and checks the shown deadline. It then
 * taps update and catches the end time the screen posts on EventBus under the update_end_time tag.
 * The test object subscribes only around that tap. A second launch without an end time checks that
 * tapping the time opens a picker dialog.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskBagTimeUpdateActivity;
import com.galvafen.teacher.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A bag's new deadline, later than now and than its start, handed on as the event the bag's screens read. */
@RunWith(RobolectricTestRunner.class)
public class BagEndTimeTest {
    private final AppDriver app = new AppDriver();
    /**
     * Collects the data of each update_end_time event received while this test is registered.
     */
    private final List<Object> ends = new ArrayList<>();

    /**
     * EventBus calls this on the posting thread, its default mode; events with other tags are
     * ignored.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if ("update_end_time".equals(event.getTag())) {
            ends.add(event.getData());
        }
    }

    @Test
    public void aLaterDeadlineIsHandedOn() {
        ScreenSteps steps = new ScreenSteps("13800000203");
        Bundle extras = new Bundle();
        extras.putString("task_start_time", "2026-01-01 08:00:00");
        extras.putString("task_end_time", "2099-02-01 20:00:00");
        steps.open(app, TaskBagTimeUpdateActivity.class, extras);
        // The screen shows the deadline to the minute, without the seconds passed in.
        assertEquals("2099-02-01 20:00", ((TextView) app.view("tvTime")).getText().toString());

        // Registering only around the tap limits the collected events to that tap's, and asserting
        // right after unregistering expects the event to arrive during the tap.
        EventBus.getDefault().register(this);
        app.tap("tvUpdate");
        EventBus.getDefault().unregister(this);
        // The value handed on keeps the full seconds form, exactly one event long.
        assertEquals("[2099-02-01 20:00:00]", ends.toString());
        // After updating, the screen is no longer the current activity.
        assertTrue(app.current() == null || !(app.current() instanceof TaskBagTimeUpdateActivity));

        // without a deadline the picker opens on now
        Bundle noEnd = new Bundle();
        noEnd.putString("task_start_time", "2026-01-01 08:00:00");
        // Only a start time is given, so the picker has no deadline to open on.
        app.startWith(new Intent(RuntimeEnvironment.getApplication(), TaskBagTimeUpdateActivity.class).putExtras(noEnd));
        app.tap("tvTime");
        assertTrue(app.dialog() != null);
    }
}
