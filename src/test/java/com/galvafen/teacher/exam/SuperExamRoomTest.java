/*
 * Same flow as the online-tab test, but for computer-room exams. It seeds two room exams with
 * their dates and logs in as a super teacher. It then filters the school list to the senior level
 * and opens the first school's room exams. No tab is tapped after login, because the school list
 * is waited for straight away.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.exam.ExamRoomSchoolDetailsActivity;
import com.galvafen.teacher.core.adapter.exam.ExamRoomSuperSchoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperExamRoomTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 76: a super teacher's room tab lists the schools with computer-room exams (filtered to a level); a school
     * shows its exams.
     */
    @Test
    public void superTeacherSeesSchoolsThenASchoolsRoomExams() {
        // This date is the one asserted later on the school's latest-exam line.
        ExamSteps.roomExam(ExamSteps.superTeachersSchool("13800000096"), "Unit 3 Listening", "2026-12-01 09:00:00");
        ExamSteps.roomExam(ExamSteps.juniorSchoolClass(), "Unit 1 Listening", "2026-11-20 09:00:00");

        ExamSteps.logInAsSuperTeacher(app, "13800000024");
        app.waitFor("the schools", () -> ExamSteps.schoolTexts(app, ExamRoomSuperSchoolAdapter.class)
                .contains("Hill School"));
        // Only the senior filter is applied, and Hill School, the junior class's school, must drop
        // out of the list.
        ExamSteps.filterByLevel(app, ExamRoomSuperSchoolAdapter.class, "tv_grade_height");
        app.waitFor("the senior schools", () -> !ExamSteps.schoolTexts(app, ExamRoomSuperSchoolAdapter.class)
                .contains("Hill School"));
        // Exact formatted row texts: the senior school's level and place, and its latest exam date
        // from the seed above.
        assertTrue(app.texts().contains("高中   Zhejiang-Hangzhou-Xihu"));
        assertTrue(app.texts().contains("最近考试：2026-12-01 09:00:00"));
        assertFalse(app.texts().contains("Quiet School"));

        // tapFirstSchool searches the current window's view tree, and settle runs the tap's
        // pending work before the details screen is awaited.
        ExamSteps.tapFirstSchool(app.current().getWindow().getDecorView(), ExamRoomSuperSchoolAdapter.class);
        app.settle();
        app.waitForScreen(ExamRoomSchoolDetailsActivity.class);
        app.waitFor("the school's room exams", () -> app.texts().contains("Unit 3 Listening"));
        assertTrue(app.texts().contains("3班   30/32人   85.5/100分"));
    }
}
