/*
 * Seeds one mock exam at the super teacher's school and one at a junior-school class, then logs in
 * as a super teacher and opens the online tab. It filters the school list by level twice and opens
 * the first school's details. School names are read and tapped through ExamSteps helpers keyed on
 * the adapter class, the same helpers the room-tab test calls with its own adapter.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity;
import com.galvafen.teacher.core.adapter.exam.ExamSuperSchoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperExamOnLineTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 78: a super teacher's online tab lists the schools with mock exams (filtered to a level); a school shows
     * its exams by grade.
     */
    @Test
    public void superTeacherSeesSchoolsThenASchoolsMockExams() {
        ExamSteps.mockExam(ExamSteps.superTeachersSchool("13800000097"), "December Mock", "2");
        // The junior exam's record is given the schoolName Hill School, the name the level filters
        // must keep for junior and drop for senior.
        ExamSteps.mockExam(ExamSteps.juniorSchoolClass(), "Junior Mock", "2").put("schoolName", "Hill School");

        ExamSteps.logInAsSuperTeacher(app, "13800000023");
        app.tapText("线上模考");
        app.waitFor("the schools", () -> ExamSteps.schoolTexts(app, ExamSuperSchoolAdapter.class)
                .contains("Hill School"));
        // The junior wait needs both conditions, Hill School present and First School absent, so
        // it cannot pass on a list that has not been filtered yet.
        ExamSteps.filterByLevel(app, ExamSuperSchoolAdapter.class, "tv_grade_first");
        app.waitFor("the junior schools", () -> {
            java.util.List<String> schools = ExamSteps.schoolTexts(app, ExamSuperSchoolAdapter.class);
            return schools.contains("Hill School") && !schools.contains("First School");
        });
        ExamSteps.filterByLevel(app, ExamSuperSchoolAdapter.class, "tv_grade_height");
        app.waitFor("the senior schools", () -> !ExamSteps.schoolTexts(app, ExamSuperSchoolAdapter.class)
                .contains("Hill School"));
        // These strings match a row's formatted text exactly, spacing included. Quiet School must
        // not be shown at the senior level.
        assertTrue(app.texts().contains("高中   Zhejiang-Hangzhou-Xihu"));
        assertTrue(app.texts().contains("最近考试：2026-12-10 08:00:00"));
        assertFalse(app.texts().contains("Quiet School"));

        // tapFirstSchool searches the current window's view tree, and settle then runs the pending
        // work so the details screen can start.
        ExamSteps.tapFirstSchool(app.current().getWindow().getDecorView(), ExamSuperSchoolAdapter.class);
        app.settle();
        app.waitForScreen(ExamSchoolDetailsActivity.class);
        app.waitFor("the school's mock exams", () -> app.texts().contains("December Mock"));
        assertTrue(app.texts().contains("3班   20/32人   76/100分"));
    }
}
