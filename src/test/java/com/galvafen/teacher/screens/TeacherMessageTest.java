/*
 * Seeds one phonetic symbol, opens the phonetic screen, polls until its list has rows, selects the
 * symbol and goes on to the arrange screen. TeacherMsgActivity is then started on top of the
 * arrange screen with "Bring" as its extra, and the field is expected to hold that text. Typing
 * the 15-character "Bring your book" leaves 35 characters, so the limit is 50. tv_action returns
 * to the arrange screen, whose student_msg is then expected to show the text.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew;
import com.galvafen.teacher.core.activity.profile.TeacherMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's message to the students: edited with its count, and taken by the arrange screen beneath it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMessageTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void theMessageGoesToTheArrangeScreen() {
        ScreenSteps steps = new ScreenSteps("13800000202");
        ScreenSteps.server().insert("pronClassifies", ScreenSteps.record("classifyId", "81", "classifyName", "元音"));
        ScreenSteps.server().insert("prons", ScreenSteps.record("id", "9501", "name", "/i:/", "classifyId", "81"));
        steps.open(app, PhoneticActivityNew.class, null); // a task picked, then the arrange screen
        app.waitFor("the symbols", () -> {
            // Each poll advances the clock 20 ms, so pending work can run between checks.
            app.pass(java.time.Duration.ofMillis(20));
            try {
                return ((androidx.recyclerview.widget.RecyclerView) app.view("recycler_view")).getAdapter().getItemCount() > 0;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        app.tapItem("recycler_view", 0, "tvSelect");
        app.tap("iv_task_list");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // Started from the current activity, so the arrange screen stays beneath and gets the
        // message back.
        app.startWith(new Intent(app.current(), TeacherMsgActivity.class).putExtra("teacher_msg", "Bring"));
        assertEquals("Bring", ((TextView) app.view("et_msg")).getText().toString());
        app.type("et_msg", "Bring your book");
        assertTrue(app.texts().contains("还可输入35个字"));
        app.tap("tv_action");

        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals("Bring your book", ((TextView) app.view("student_msg")).getText().toString());
    }
}
