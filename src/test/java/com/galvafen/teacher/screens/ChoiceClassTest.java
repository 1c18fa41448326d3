/*
 * As a super teacher, opens the holiday arrange screen with one template's id and switches it to
 * other classes. It then launches the class picker for a second school and chooses a grade from
 * its dialog. Both of that grade's classes are selected and the choice is confirmed back to the
 * arrange screen. Arranging is checked by a bag appearing on the fake server for each picked
 * class.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ChoiceClassActivity;
import com.galvafen.teacher.core.activity.arrange.winter.ArrangeWinterTaskSuperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Classes of another school picked by grade (select-all on its first tap), handed to the holiday homework's arrange
 * screen, which arranges the template to them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceClassTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void anotherSchoolsClassIsPickedAndArrangedTo() {
        ScreenSteps steps = new ScreenSteps("13800000205");
        steps.teacher.put("roleType", "2");
        // Two classes of school 502 in grade 7 and year 2026 match the school extras passed to the
        // picker below.
        Map<String, Object> other = ScreenSteps.server().insert("classes", ScreenSteps.record("name", "Class Nine",
                "gradeId", "7", "year", "2026", "enrollmentYear", 2026, "sequence", "100900", "allowJoin", "1",
                "teacherId", "", "schoolId", "502", "createAt", "2026-09-01 08:00:00"));
        Map<String, Object> another = ScreenSteps.server().insert("classes", ScreenSteps.record("name", "Class Ten",
                "gradeId", "7", "year", "2026", "enrollmentYear", 2026, "sequence", "101000", "allowJoin", "1",
                "teacherId", "", "schoolId", "502", "createAt", "2026-09-01 08:00:00"));
        Map<String, Object> template = ScreenSteps.server().insert("holidayTemplates", ScreenSteps.record(
                "holidayHomeworkName", "Winter reading", "holidayType", "1", "gradeId", "0", "provinceId", "310000",
                "cityId", "310100", "startTime", "2027-01-10 08:00:00", "endTime", "2027-02-10 20:00:00"));

        Bundle tasks = new Bundle();
        // The arrange screen is given the template's id as its one task id, in a string list.
        tasks.putStringArrayList("task_ids", new ArrayList<>(Arrays.asList(String.valueOf(template.get("id")))));
        steps.open(app, ArrangeWinterTaskSuperActivity.class, tasks);
        // Switches the arrange screen to classes of another school before the picker is launched.
        app.tap("cb_other_class");

        Bundle school = new Bundle();
        school.putString("school_id", "502");
        school.putString("school_name", "Second School");
        school.putString("grade_id", "7");
        school.putString("year", "2026");
        // The picker is started from the arrange screen, so confirming returns there.
        app.startWith(new Intent(app.current(), ChoiceClassActivity.class).putExtras(school));
        // Each poll taps the grade field again until a dialog is showing, since a tap made before
        // the grades arrive opens none.
        app.waitFor("the school's grades", () -> {
            app.tap("tv_grade");
            return app.dialog() != null;
        });
        // the grade dialog's title above its list, and its confirm button keeps its label
        assertEquals("Choose a grade", ((TextView) app.view("tv_title")).getText().toString());
        assertEquals("OK", ((TextView) app.view("tv_confirm")).getText().toString());
        // The first grade in the dialog's list is chosen; confirming then lists that grade's
        // classes.
        app.tapItem("recycler_view", 0, null);
        app.tap("tv_confirm");
        // Both inserted classes are shown for the chosen grade.
        app.waitFor("the grade's classes", () -> app.rows("rv_other_class") == 2);
        app.tap("tv_select_all");
        // With classes selected, confirm is enabled.
        assertTrue(app.view("tv_confirm").isEnabled());
        app.tap("tv_confirm");

        app.waitForScreen(ArrangeWinterTaskSuperActivity.class);
        // The arrange screen shows one row: the picked school.
        app.waitFor("the picked school", () -> app.rows("rv_other_class") == 1);
        app.tap("tv_arrange");
        // Both classes need a bag before the test goes on; one bag alone does not end the wait.
        app.waitFor("the bags of both picked classes", () -> !ScreenSteps.server().where("homeworkBags", "clazzId",
                other.get("id")).isEmpty() && !ScreenSteps.server().where("homeworkBags", "clazzId",
                another.get("id")).isEmpty());
        // The arranged bag's category is "1".
        assertEquals("1", ScreenSteps.server().where("homeworkBags", "clazzId", other.get("id")).get(0).get("category"));
    }
}
