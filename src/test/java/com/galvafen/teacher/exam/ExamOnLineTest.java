/*
 * Checks the online mock exam tab for an ordinary teacher. A colleague's class gets its own mock
 * exam, which must stay hidden. The teacher's own class gets one that is listed with its figures
 * and opens CheckTaskActivity with the expected extras.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.clazz.ClassSteps;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExamOnLineTest {
    private final AppDriver app = new AppDriver();

    /** Job 77: the online mock exams of the teacher's class, and one opened for checking. */
    @Test
    public void onlineTabListsTheClassMockExamsAndOpensOne() {
        Map<String, Object> colleague = BackendHostedApp.backend.state().addTeacher("13800000098", "secret9");
        BackendHostedApp.backend.state().setSchool(colleague, "Mr Wang", "501", "First School");
        Map<String, Object> otherClass = BackendHostedApp.backend.state().insert("classes", new java.util.LinkedHashMap<>(
                Map.of("name", "9班", "gradeId", "4", "teacherId", colleague.get("id"), "schoolId", "501")));
        ExamSteps.mockExam(otherClass, "Not Mine", "1");
        app.startLoggedIn("13800000022", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        Map<String, Object> exam = ExamSteps.mockExam(clazz, "December Mock", "1");
        // The class was created after login, so the app is restarted for the Exams tab to pick it
        // up.
        ExamSteps.restart(app);
        app.tapText("Exams");
        app.tapText("线上模考");
        app.waitFor("the mock exam list", () -> app.texts().contains("December Mock"));
        assertFalse(app.texts().contains("Not Mine"));
        // These figures come straight from the seeded num 20, totalNum 32 and score "76" out of
        // "100".
        assertTrue(app.texts().contains("1班   20/32人   76/100分"));

        app.tapText("December Mock");
        CheckTaskActivity check = app.waitForScreen(CheckTaskActivity.class);
        Bundle extras = check.getIntent().getExtras();
        assertEquals(exam.get("id"), extras.getString("exam_id"));
        assertTrue(extras.getBoolean("exam"));
        // 12 is totalNum minus num, 32 - 20: the students who have not finished.
        assertEquals(12, extras.getInt("not_finish_count"));
    }
}
