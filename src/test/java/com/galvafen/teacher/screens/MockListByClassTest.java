/*
 * Seeds one listening mock exam for the ScreenSteps class, with item 7301 and bag 7300, and two
 * student results on that item scoring 90 and 70. The test opens the class's mock list with the
 * class id and data_type 1 as extras, then expects one row showing the exam's name and 80%, the
 * mean of the two rates. Tapping the row opens the student report screen, and the test checks that
 * its intent carries the exam's id under the "student_id" extra.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.MockListByClassActivity;
import com.galvafen.teacher.core.activity.task.StudentMockReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A class's listening mock exams with the class's score rate; one opens its report. */
@RunWith(RobolectricTestRunner.class)
public class MockListByClassTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void aClassesMockExamsAreListed() {
        ScreenSteps steps = new ScreenSteps("13800000206");
        Map<String, Object> exam = ScreenSteps.server().insert("mockExams", ScreenSteps.record("classId",
                steps.clazz.get("id"), "className", "Class One", "schoolId", "501", "gradeTypeId", "1",
                "name", "December Mock", "status", "2", "dateStart", "2026-12-01 08:00:00",
                "dateEnd", "2026-12-01 10:00:00", "itemId", "7301", "bagId", "7300", "examType", 1));
        // Each pair is a student record and a score rate; (90 + 70) / 2 = 80 gives the 80%
        // asserted below.
        for (Object[] sat : new Object[][]{{steps.ann, 90.0}, {steps.ben, 70.0}}) {
            ScreenSteps.server().insert("homeworkResults", ScreenSteps.record("itemId", "7301", "bagId", "7300",
                    "clazzId", steps.clazz.get("id"), "studentId", ((Map<?, ?>) sat[0]).get("id"), "finish", 100.0,
                    "scoreRate", sat[1], "submitAt", "2026-12-01 09:00:00", "wasteTime", 300));
        }

        Bundle extras = new Bundle();
        extras.putString("class_id", String.valueOf(steps.clazz.get("id")));
        extras.putInt("data_type", 1);
        steps.open(app, MockListByClassActivity.class, extras);
        app.waitFor("the class's mock exams", () -> app.rows("rv_mock_list") == 1);
        String row = app.rowTexts("rv_mock_list", 0).toString();
        assertTrue(row, row.contains("December Mock") && row.contains("80%"));
        app.tapItem("rv_mock_list", 0, null);
        StudentMockReportActivity report = app.waitForScreen(StudentMockReportActivity.class);
        // The exam's id is what the test expects under this extra key.
        assertEquals(exam.get("id"), report.getIntent().getStringExtra("student_id"));
    }
}
