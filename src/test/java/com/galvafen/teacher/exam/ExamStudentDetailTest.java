/*
 * Seeds the shared backend with a teacher, one class, a mock exam and three students, two of whom
 * sat it, then logs in and drives the app from the exam list into the check screen. It asserts
 * that the students come out ordered by score and what each row shows. It then expands one
 * student's row to read the per-question scores. All seeding happens before logIn, so the first
 * loads already see it.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class ExamStudentDetailTest {
    private final AppDriver app = new AppDriver();

    /** Job 80: a checked mock exam lists its students best score first, and a tap shows a student's score on each question. */
    @Test
    public void checkedMockExamListsScoresAndAStudentsAnswers() {
        BackendState server = BackendHostedApp.backend.state();
        Map<String, Object> teacher = server.addTeacher("13800000028", "secret1");
        server.setSchool(teacher, "Ms Lin", "501", "First School");
        Map<String, Object> clazz = server.insert("classes", new LinkedHashMap<>(Map.of("name", "1班", "gradeId", "4",
                "teacherId", teacher.get("id"), "schoolId", "501")));
        Map<String, Object> exam = ExamSteps.mockExam(clazz, "December Mock", "1");
        // Cai joins the class but never sits the exam, so the list has three rows while only two
        // carry scores, and Cai comes last.
        ExamSteps.student(clazz, "Cai");
        // Ben's total of 40 is split into 30 and 10, the figures his expanded row is checked for
        // later. Ann is seeded after Ben, so her being row 0 shows the list is ordered by score,
        // not by insertion.
        ExamSteps.sat(exam, ExamSteps.student(clazz, "Ben"), 40, 30, 10);
        ExamSteps.sat(exam, ExamSteps.student(clazz, "Ann"), 90, 45, 45);

        app.logIn("13800000028", "secret1");
        app.tapText("Exams");
        app.tapText("线上模考");
        app.waitFor("the mock exam list", () -> app.texts().contains("December Mock"));
        app.tapText("December Mock");
        app.waitForScreen(CheckTaskActivity.class);
        app.waitFor("the exam's students", () -> app.rows("recycler_student_situation") == 3);
        // Ann's 90, the highest score, must sit in row 0 with rank 1.
        assertTrue(app.rowTexts("recycler_student_situation", 0).containsAll(List.of("Ann", "1", "90分", "100.0%")));
        assertTrue(app.rowTexts("recycler_student_situation", 1).containsAll(List.of("Ben", "40分")));
        assertTrue(app.rowTexts("recycler_student_situation", 2).contains("Cai"));

        // Tapping row 1 (Ben) opens his answers inside the same row, so the wait polls that row
        // until a reading question's label appears.
        app.tapItem("recycler_student_situation", 1, null);
        app.waitFor("Ben's answers", () -> app.rowTexts("recycler_student_situation", 1).contains("阅读第2题"));
        // 30 and 10 are the two part scores passed to sat for Ben.
        assertTrue(app.rowTexts("recycler_student_situation", 1).containsAll(List.of("听力第1题", "30", "10")));
    }
}
