/*
 * Gives the item a custom publish time, opens its settings, picks answer only once and no late
 * submit, reopens and cancels the publish-time picker, then saves. The server record is checked
 * after the save. A batch send-back from the check screen must then be refused, without opening
 * the operate screen or touching Ann's result.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.TaskOperateActivity;
import com.galvafen.teacher.core.activity.task.TaskSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 51: an item's settings are saved on the server, and "answer only once" then blocks sending back. */
@RunWith(RobolectricTestRunner.class)
public class ItemSettingTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void answerOnceAndNoLateSubmitAreSavedAndBlockSendingBack() {
        ReportSteps steps = new ReportSteps("13800000051");
        // toPublic 2 with a full time that includes seconds makes the custom publish time the
        // starting choice; the save must send it back unchanged.
        steps.item.put("toPublic", 2);
        steps.item.put("publicTime", "2027-01-05 08:30:00");
        steps.openItem(app);
        app.tap("tv_task_setting");
        app.waitForScreen(TaskSettingActivity.class);

        app.tap("tv_answer_times");
        app.waitFor("the answer options", () -> app.dialog() != null);
        // This option is saved as answerTimes "2". The no-late option below is saved likewise as
        // expireRedo "2".
        app.tapText("只能做一次");
        app.tap("tv_expire_retry");
        app.waitFor("the late options", () -> app.dialog() != null);
        app.tapText("不允许过期补交");
        // the custom publish time chosen again and its picker left: the time the row shows is sent whole
        app.tap("tv_publish_type_tip");
        app.waitFor("the publish options", () -> app.dialog() != null);
        app.tapText("自定义公布时间");
        app.waitFor("the time picker", () -> app.texts().contains("取消"));
        // Cancelling the picker keeps the time the row showed, so publicTime is saved with its
        // seconds.
        app.tapText("取消");
        app.tap("tv_confirm");
        app.waitFor("the saved settings", () -> "2".equals(steps.item.get("answerTimes")));
        assertEquals("2", steps.item.get("expireRedo"));
        assertEquals("2027-01-05 08:30:00", steps.item.get("publicTime"));
        // Only the first 16 characters, down to the minute, are compared: the saved dateEnd must
        // match the bag's to the minute.
        assertEquals(String.valueOf(steps.bag.get("dateEnd")).substring(0, 16),
                String.valueOf(steps.item.get("dateEnd")).substring(0, 16));

        app.waitForScreen(CheckTaskActivity.class);
        app.tap("tv_homework_operate");
        app.waitFor("the operations", () -> app.dialog() != null);
        app.tapText("批量打回");
        // The wait ends on a dialog that no longer lists the send-back option, that is, the
        // refusal and not the operations list.
        app.waitFor("the refusal", () -> app.dialog() != null && !app.texts().contains("批量打回"));
        assertTrue(!(app.current() instanceof TaskOperateActivity));
        // Ann's result still has no homeworkState, so nothing was sent back.
        assertEquals(null, ReportSteps.answer(steps.item, steps.ann).get("homeworkState"));
    }
}
