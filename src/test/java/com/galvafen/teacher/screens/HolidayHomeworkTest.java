/*
 * Seeds one holiday template with one word task and one module to add from, and opens the
 * teacher's holiday homework screen. It waits for the classes stored on the phone and for the
 * grade's template, then opens it for arranging. It opens and closes the module dialog and steps
 * through to the end. The resulting bag on the fake server must hold the template's one task and
 * end on its end time.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.winter.WinterTaskActivity;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.ListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Job 45 (the teacher's side): the holiday homework of the teacher's area, by grade, and one of them arranged to
 * the teacher's class with its tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayHomeworkTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void aGradesHolidayHomeworkIsArrangedToTheClass() {
        ScreenSteps steps = new ScreenSteps("13800000145");
        // itemNum "1" matches the single item inserted next under this template's id.
        Map<String, Object> template = ScreenSteps.server().insert("holidayTemplates", ScreenSteps.record(
                "holidayHomeworkName", "Winter reading", "holidayType", "1", "gradeId", "0", "provinceId", "310000",
                "cityId", "310100", "startTime", "2027-01-10 08:00:00", "endTime", "2027-02-10 20:00:00",
                "expectedTime", "30", "itemNum", "1", "teacherId", "", "teacherName", "Mr Plan"));
        ScreenSteps.server().insert("holidayTemplateItems", ScreenSteps.record("templateId", template.get("id"),
                "homeworkName", "Unit 1 words", "flag", "1", "type", "word", "paperGroupId", "77",
                "paperQuestionIds", "", "typeList", "", "totalScore", "", "expectedTime", 30));
        // A top-level module (pid "0") that the add-tasks dialog lists.
        ScreenSteps.server().insert("entranceModules", ScreenSteps.record("id", "901", "pid", "0", "name",
                "Textbook words", "type", "5", "category", 0, "section", "7"));

        steps.open(app, WinterTaskActivity.class, null);
        // The list of templates is checked only after the class data has been kept through
        // ClassDataHelper.
        app.waitFor("the classes kept on the phone", () -> !ListUtils.isEmpty(ClassDataHelper.loadAll()));
        app.waitFor("the sixth grade's holiday homework", () -> app.rows("recycler_view") == 1);
        assertTrue(app.rowTexts("recycler_view", 0).toString(), app.rowTexts("recycler_view", 0).contains("Winter reading"));

        app.tapItem("recycler_view", 0, null);
        app.waitForScreen(ArrangeTaskActivityNew.class);
        app.waitFor("the homework's tasks", () -> app.rows("rv_task") == 1);
        assertTrue(app.describe(), app.texts().contains("Unit 1 words"));
        // lastStep here opens the dialog of modules to add tasks from, which is then dismissed
        // without adding any.
        app.tap("lastStep");
        app.waitFor("the modules to add from", () -> app.texts().contains("Textbook words"));
        app.dialog().dismiss();
        // nextStep is tapped three times, and only after that is a bag for the class expected on
        // the server.
        app.tap("nextStep");
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the bag on the server", () -> !ScreenSteps.server().where("homeworkBags", "clazzId",
                steps.clazz.get("id")).isEmpty());
        Map<String, Object> bag = ScreenSteps.server().where("homeworkBags", "clazzId", steps.clazz.get("id")).get(0);
        // The bag's items are found by its id; arranging adds no task beyond the template's one.
        List<Map<String, Object>> items = ScreenSteps.server().where("homeworkItems", "bagId", bag.get("id"));
        assertEquals(1, items.size());
        assertEquals("Unit 1 words", items.get(0).get("name"));
        // The bag's deadline is the template's endTime, unchanged.
        assertEquals("2027-02-10 20:00:00", bag.get("dateEnd"));
    }
}
