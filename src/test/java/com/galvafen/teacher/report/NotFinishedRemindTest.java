/*
 * Opens the unfinished-students screen from the bag screen and checks its summary texts. It then
 * reminds the unfinished students at once and checks the notice stored on the server. Finally it
 * reopens the screen with the debug flag on, where the toolbar action switches the summary between
 * two forms.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskNotFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 54: the bag's unfinished students, grouped by learning card, reminding them all at once, and (developer mode) the detailed summary. */
@RunWith(RobolectricTestRunner.class)
public class NotFinishedRemindTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void unfinishedStudentsAreListedAndReminded() {
        ReportSteps steps = new ReportSteps("13800000054");
        steps.openBag(app);
        app.tap("tv_see");
        app.waitForScreen(TaskNotFinishActivity.class);

        assertEquals("·作业名称：Unit 3 homework", text("tv_not_finish_task_name"));
        assertEquals("·作业班级：Class One", text("tv_not_finish_class_name"));
        // Lists Ann and Ben, the two students with results, joined by 、.
        assertEquals("Ann、Ben", text("tv_content"));
        // Cai, the student without a result and with memberType 0 where the others have 1, is
        // shown here with her one unfinished item.
        assertEquals("(1) 学习卡未过期\n·体验用户\nCai（1个未完成）", text("tv_not_finish_graded"));
        // Ben, at a 50% score rate, is counted as to improve; Ann, at 90%, is not.
        assertEquals("其中待提升的：Ben（1个待提升）", text("tv_improve"));

        app.tap("btn_remind");
        app.waitFor("the reminders", () -> !ReportSteps.table("homeworkNotices").isEmpty());
        List<Map<String, Object>> notices = ReportSteps.table("homeworkNotices");
        // Only one notice is stored, for Cai, the only student without a result.
        assertEquals(1, notices.size());
        assertEquals(steps.cai.get("id"), notices.get(0).get("studentId"));
        assertEquals(steps.bag.get("id"), notices.get(0).get("bagId"));
        assertEquals("Unit 3 homework", notices.get(0).get("name"));
        assertEquals("Ms Check", notices.get(0).get("teacherName"));
        app.waitFor("the reminded message", () -> "一键催交成功".equals(app.lastToast()));

        // in developer mode the toolbar's action switches the summary between detailed and simple
        app.current().finish();
        // The debug key turns on developer mode for the screen opened next.
        com.galvafen.teacher.util.MmkvStore.INSTANCE.putValue("debug", true);
        app.tap("tv_see");
        app.waitForScreen(TaskNotFinishActivity.class);
        assertEquals("详细", text("tv_action"));
        // The task counts start hidden under the 详细 label. Tapping the action switches the label
        // to 简化 and shows them.
        assertEquals(android.view.View.GONE, app.view("tv_not_finish_task_num").getVisibility());
        app.tap("tv_action");
        assertEquals("简化", text("tv_action"));
        assertEquals(android.view.View.VISIBLE, app.view("tv_not_finish_task_num").getVisibility());
    }

    /**
     * Reads the text of a TextView on the current screen by its view id.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
