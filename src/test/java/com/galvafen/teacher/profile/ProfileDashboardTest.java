/*
 * Logs a teacher in, inserts rows for that teacher straight into the backend state, then opens the
 * Me tab and reads its text views to check the name, school, avatar text and the class, homework
 * and exam counts. The record helper builds each row, and shown reads a view's text by its id
 * name.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class ProfileDashboardTest {
    private final AppDriver app = new AppDriver();

    private String shown(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /**
     * Builds one row for the given table, tied to the teacher id, with school 501 and a name; the
     * linked map keeps the columns in the order teacherId, schoolId, name.
     */
    private static void record(BackendState state, String table, Object teacherId, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("teacherId", teacherId);
        row.put("schoolId", "501");
        row.put("name", name);
        state.insert(table, row);
    }

    /** The Me tab shows the teacher, the school and the counts of the classes, homework and exams on the server. */
    @Test
    public void meTabShowsTeacherSchoolAndCounts() {
        app.startLoggedIn("13800000081", "secret81", "Lin Xiaoyu");
        BackendState state = BackendHostedApp.backend.state();
        String id = UserDataHelper.getUserId();
        // work from before this install: one class, two homework bags, one exam
        record(state, "classes", id, "Class 1");
        record(state, "homeworkBags", id, "Bag 1");
        record(state, "homeworkBags", id, "Bag 2");
        record(state, "exams", id, "Exam 1");

        app.tapText("Me");
        // The wait is on homework_num and exam_num because the rows were inserted after login, so
        // the tab has to fetch them; the two bags give 2 and the one exam gives 1.
        app.waitFor("the counts", () -> "2".equals(shown("homework_num")) && "1".equals(shown("exam_num")));
        assertEquals("Lin Xiaoyu", shown("name_text"));
        assertEquals("First School", shown("school_text"));
        // The avatar text expected is the last two characters of the name Lin Xiaoyu.
        assertEquals("yu", shown("avatar_text"));
        assertEquals("1", shown("class_num"));
    }
}
