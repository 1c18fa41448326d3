/*
 * Opens the shared item, picks 批量打回 from the operations dialog and lands on the operate screen.
 * That screen must list only the two finished students and keep confirm disabled until one is
 * picked. Picking row 1 and confirming must set Ben's homeworkState to 1, leave Ann's unset, and
 * show the success toast.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskOperateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 55: sending a finished student's homework back to redo, picked from the item's finished students. */
@RunWith(RobolectricTestRunner.class)
public class BatchRedoTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void pickedStudentIsSentBackToRedo() {
        ReportSteps steps = new ReportSteps("13800000055");
        steps.openItem(app);
        app.tap("tv_homework_operate");
        app.waitFor("the operations", () -> app.dialog() != null);
        app.tapText("批量打回");
        app.waitForScreen(TaskOperateActivity.class);

        // only the students who finished can be sent back
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) app.view("rcv_list")).getAdapter().getItemCount());
        // confirming needs a picked student
        assertFalse(app.view("tv_left_bottom").isEnabled());
        // Row 1 is the student whose answer is expected to change afterwards, Ben.
        app.tapItem("rcv_list", 1, null);
        assertTrue(app.view("tv_left_bottom").isEnabled());
        app.tap("tv_left_bottom");
        // homeworkState 1 marks the answer that was sent back; Ann's answer stays without the
        // field.
        app.waitFor("the redo", () -> "1".equals(ReportSteps.answer(steps.item, steps.ben).get("homeworkState")));
        assertNull(ReportSteps.answer(steps.item, steps.ann).get("homeworkState"));
        app.waitFor("the sent-back message", () -> "打回成功".equals(app.lastToast()));
    }
}
