/*
 * Opens the mock exam from ReportSteps as the school's super teacher, then its unfinished-students
 * screen, where Cai, the one student without a result, makes the count of one.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskNotFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 54 in exam mode: the students who have not sat a mock exam, by class. */
@RunWith(RobolectricTestRunner.class)
public class ExamNotFinishedTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void mockExamListsWhoHasNotSatIt() {
        ReportSteps steps = new ReportSteps("13800000054");
        steps.openMockExam(app);
        app.tap("tv_not_finish");
        app.waitForScreen(TaskNotFinishActivity.class);
        // The exam name line shows only once the screen's data has arrived, so the count and the
        // class line are read after it.
        app.waitFor("the unfinished students", () -> app.texts().contains("考试名称：December Mock"));
        assertEquals("还有 1 人未完成", app.texts().stream().filter(t -> t.startsWith("还有")).findFirst().orElse(""));
        // Matches the class name and Cai's name joined by a full-width colon on one line.
        assertEquals(true, app.texts().stream().anyMatch(t -> t.contains("Class One：Cai")));
    }
}
