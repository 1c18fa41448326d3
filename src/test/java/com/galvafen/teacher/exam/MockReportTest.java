/*
 * Builds a class with three mock exams, one moved to another exam type, and eleven students whose
 * scores fix every rank and percentage asserted. It then walks from the online tab's statistics
 * report, across both exam types, to the full student list, one student's report and the check
 * screen for one exam. Changing a seeded score or the number of students changes the expected rows
 * and ranks. The closing steps check the back path from the check screen to the student list.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.exam.ExamReportActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.StudentMockActivity;
import com.galvafen.teacher.core.activity.task.StudentMockReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MockReportTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 77 and 61: the online tab's report sums up the class's mock exams of each kind and ranks its students (all of
     * them on their own list); a student's mock report lists the exams the student sat, and one of them opens for checking.
     */
    @Test
    public void classMockReportThenAStudentsReportThenOneOfTheExams() {
        BackendState server = BackendHostedApp.backend.state();
        Map<String, Object> teacher = server.addTeacher("13800000026", "secret1");
        server.setSchool(teacher, "Ms Lin", "501", "First School");
        Map<String, Object> clazz = server.insert("classes", new LinkedHashMap<>(Map.of("name", "1班", "gradeId", "4",
                "teacherId", teacher.get("id"), "schoolId", "501")));
        Map<String, Object> ann = ExamSteps.student(clazz, "Ann");
        Map<String, Object> ben = ExamSteps.student(clazz, "Ben");
        Map<String, Object> october = ExamSteps.mockExam(clazz, "October Mock", "2");
        Map<String, Object> december = ExamSteps.mockExam(clazz, "December Mock", "1");
        // put changes the stored exam after insertion and sets its examType to 2, so the default
        // summary counts only October and December (2 exams) and the other type counts 1.
        ExamSteps.mockExam(clazz, "Written Mock", "2").put("examType", 2);
        ExamSteps.sat(october, ann, 90, 45, 45);
        ExamSteps.sat(october, ben, 40, 30, 10);
        // Ann sits December with a single score of 70, so her report lists two exams, and December
        // shows 70%.
        ExamSteps.sat(december, ann, 70);
        // Nine more students score 61 to 69 on October, making eleven in all: one more than the
        // ten rows the summary shows, so one student appears only on the full list.
        for (int i = 1; i <= 9; i++) {
            ExamSteps.sat(october, ExamSteps.student(clazz, "Student " + i), 60 + i);
        }

        app.logIn("13800000026", "secret1");
        app.tapText("Exams");
        app.tapText("线上模考");
        app.tap("statistical_report");
        app.waitForScreen(ExamReportActivity.class);
        app.waitFor("the class's summary", () -> app.texts().contains("1班共进行了2次模拟考试"));
        // Switching to the other exam type and back shows that the summary reloads per type, with
        // 1 exam there and 2 again after.
        app.tap("tv_exam_types");
        app.tapText("笔试模考");
        app.waitFor("the written mock exams' summary", () -> app.texts().contains("1班共进行了1次模拟考试"));
        app.tap("tv_exam_types");
        app.tapText("听说模考");
        app.waitFor("the class's summary again", () -> app.texts().contains("1班共进行了2次模拟考试"));
        // The ranking rows are waited for only after this toggle is tapped.
        app.tap("iv_toggle_bottom");
        app.waitFor("the class's first ten students", () -> app.rows("rv_summary") == 10);
        // Ann ranks first at 80%, the mean of her 90 and 70. Ben, with the lowest score of eleven
        // (40), tops the need-attention list.
        assertTrue(app.rowTexts("rv_summary", 0).toString(), app.rowTexts("rv_summary", 0).containsAll(
                java.util.List.of("1", "Ann", "80%")));
        assertTrue(app.rowTexts("rv_need_attention", 0).contains("Ben"));

        app.tap("tv_all_student_more");
        app.waitForScreen(StudentMockActivity.class);
        // The full list holds all eleven students, not ten, and Ben at index 10 has rank 11 and
        // 40%.
        assertEquals(11, app.rows("task_child_recycler_view"));
        assertTrue(app.rowTexts("task_child_recycler_view", 10).containsAll(java.util.List.of("11", "Ben", "40%")));
        // Row 0 is Ann, the top rank.
        app.tapItem("task_child_recycler_view", 0, null);
        app.waitForScreen(StudentMockReportActivity.class);
        app.waitFor("Ann's mock report", () -> app.texts().contains("该同学共进行了 2 次模拟考试"));
        app.waitFor("the exams Ann sat", () -> app.rows("rv_mock_list") == 2);
        // Row 0 is December at 70%, so row 1, tapped next, is October.
        assertTrue(app.rowTexts("rv_mock_list", 0).containsAll(java.util.List.of("December Mock", "70%")));

        app.tapItem("rv_mock_list", 1, null);
        CheckTaskActivity check = app.waitForScreen(CheckTaskActivity.class);
        // The check screen receives the exam through the exam_id extra, which must be October's
        // id.
        assertEquals(october.get("id"), check.getIntent().getStringExtra("exam_id"));
        app.waitFor("the exam checked", () -> app.texts().contains("October Mock"));

        // the student's report closes by its back button, back to the class's students
        check.finish();
        app.waitForScreen(StudentMockReportActivity.class);
        app.tap("ib_back");
        app.waitForScreen(StudentMockActivity.class);
    }
}
