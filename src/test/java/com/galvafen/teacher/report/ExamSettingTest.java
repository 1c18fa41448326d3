package com.galvafen.teacher.report;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.ExamTaskSettingActivity;
import com.galvafen.teacher.event.EventHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 52: a super teacher renames a school's mock exam from its check screen. */
@RunWith(RobolectricTestRunner.class)
public class ExamSettingTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void superTeacherRenamesAMockExam() {
        ReportSteps steps = new ReportSteps("13800000052");
        Map<String, Object> exam = steps.openMockExam(app);

        app.tap("tv_task_setting");
        app.waitForScreen(ExamTaskSettingActivity.class);
        app.type("aet_task_name", "December Mock B");
        app.tap("aet_action");
        app.waitFor("the new name", () -> "December Mock B".equals(exam.get("name")));
        app.waitForScreen(CheckTaskActivity.class);
        app.waitFor("the renamed exam", () -> app.texts().contains("December Mock B"));
        // saving leaves when scores are published as it was
        assertEquals("1", exam.get("toPublic"));

        // a publish time sent without seconds can't be read: the screen says so and closes
        exam.put("publicTime", "2030-01-05 09:00");
        exam.put("name", "December Mock C");
        EventHelper.post("exam_update");
        app.waitFor("the reloaded exam", () -> app.texts().contains("December Mock C"));
        app.tap("tv_task_setting");
        app.waitFor("the message", () -> "考试时间格式有误".equals(app.lastToast()));
        app.waitForScreen(CheckTaskActivity.class);
    }
}
