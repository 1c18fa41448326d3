/*
 * Drives the holiday-template screens against the backend records that ScreenSteps seeds, through
 * AppDriver taps and waits. Three templates are seeded, two in the teacher's city 310100 and one
 * in 320100, with one task under the first, plus a phonetic symbol and an entrance module to add a
 * task from. The single test runs its phases in a fixed order, each relying on the last. The edit
 * changes the first template, the delete leaves only that one, the assign therefore taps row 0,
 * and the area filter expects only the other city's template. The maps returned by insert are read
 * again later, so the assertions expect the backend to update those same records.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.area.ScreenAreaActivity;
import com.galvafen.teacher.core.activity.arrange.winter.ArrangeWinterTaskSuperActivity;
import com.galvafen.teacher.core.activity.arrange.winter.CreateTaskBagActivity;
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew;
import com.galvafen.teacher.core.activity.arrange.winter.WinterTaskListActivity;
import com.galvafen.teacher.core.activity.arrange.winter.WinterTaskSuperActivity;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Job 45: the super teacher's holiday homework templates: browse an area's templates, edit one (a task added from
 * a module through the task list), delete one, assign
 * one to the classes, and filter by another area.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayTemplatesTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void templatesAreEditedDeletedArrangedAndFiltered() {
        ScreenSteps steps = new ScreenSteps("13800000045");
        // Set on the teacher record before open() logs in, so the login made there sees this role
        // value.
        steps.teacher.put("roleType", "2");
        // City 310100 is the teacher's own cityId, so this template is in the first list; the
        // helper derives its province as 310000.
        Map<String, Object> reading = template("Winter reading", "310100");
        // The only task under the first template, so its edit screen starts with one row. It
        // matches the template's seeded itemNum of "1".
        ScreenSteps.server().insert("holidayTemplateItems", ScreenSteps.record("templateId", reading.get("id"),
                "homeworkName", "Unit 1 words", "flag", "1", "type", "word", "paperGroupId", "77",
                "paperQuestionIds", "", "typeList", "", "totalScore", "", "expectedTime", 30));
        // A second template in the same city, so the first list has two rows; the delete phase
        // removes it.
        Map<String, Object> writing = template("Winter writing", "310100");
        // Province 320000 and city 320100 differ from the teacher's, so this template stays hidden
        // until the area filter picks that city.
        template("Nanjing template", "320100");
        // One classify with one symbol under it, so the phonetic screen's list has exactly one row
        // to select.
        ScreenSteps.server().insert("pronClassifies", ScreenSteps.record("classifyId", "81", "classifyName", "元音"));
        ScreenSteps.server().insert("prons", ScreenSteps.record("id", "9501", "name", "/i:/", "classifyId", "81"));
        // The add-task list offers this module, whose section "7" is the same as the teacher's
        // section; tapping it leads to the phonetic screen.
        ScreenSteps.server().insert("entranceModules", ScreenSteps.record("id", "901", "pid", "0", "name",
                "Textbook words", "type", "5", "category", 0, "section", "7"));

        steps.open(app, WinterTaskSuperActivity.class, null);
        // Two rows means only the templates of city 310100 are listed.
        app.waitFor("the area's templates", () -> app.rows("rv_task_bag") == 2);
        assertTrue(app.texts().contains("Winter reading"));
        assertTrue(app.texts().contains("Shanghai City"));
        assertFalse(app.texts().contains("Nanjing template"));

        // edit: the template's tasks, the modules to add from, a new name, saved
        app.tapItem("rv_task_bag", 0, null);
        app.waitForScreen(CreateTaskBagActivity.class);
        // The one row is the task seeded under the first template.
        app.waitFor("the template's tasks", () -> app.rows("rv_task") == 1);
        assertTrue(app.texts().contains("编辑假期作业"));
        app.tap("tv_add_task");
        app.waitFor("the modules", () -> app.texts().contains("Textbook words"));
        app.tapText("Textbook words");
        app.waitForScreen(PhoneticActivityNew.class);
        app.waitFor("the symbols", () -> app.rows("recycler_view") == 1);
        // Taps the row's tvSelect child rather than the row itself to select the symbol.
        app.tapItem("recycler_view", 0, "tvSelect");
        app.tap("iv_task_list");
        app.waitForScreen(WinterTaskListActivity.class);
        // The seeded task plus the newly selected symbol give two rows.
        app.waitFor("the template's tasks and the added one", () -> app.rows("rv_task") == 2);
        app.tap("tv_complete");
        app.waitForScreen(CreateTaskBagActivity.class);
        app.returnToTop();
        app.waitFor("the added task", () -> app.rows("rv_task") == 2);
        // Opens a text screen for the name; its tv_action carries the typed text back to the edit
        // screen.
        app.tap("input_task_ame");
        app.waitForScreen(CommonContentActivity.class);
        app.type("etContent", "Winter words");
        app.tap("tv_action");
        app.waitForScreen(CreateTaskBagActivity.class);
        app.tap("tv_create_task");
        app.waitForScreen(WinterTaskSuperActivity.class);
        app.waitFor("the saved name", () -> app.texts().contains("Winter words"));
        assertEquals("Winter words", reading.get("holidayHomeworkName"));
        // The template's items in order: the seeded one first, then the added one, named after the
        // symbol.
        List<Map<String, Object>> tasks = ScreenSteps.server().where("holidayTemplateItems", "templateId", reading.get("id"));
        assertEquals(2, tasks.size());
        assertEquals("Unit 1 words", tasks.get(0).get("homeworkName"));
        assertEquals("/i:/", tasks.get(1).get("homeworkName"));
        // itemNum is expected as the string "2" on the template, unlike the bag's integer 2 below.
        assertEquals("2", reading.get("itemNum"));

        // delete
        app.tapItem("rv_task_bag", 1, null);
        // Row 1 must be the second template, the record asserted gone below.
        app.waitForScreen(CreateTaskBagActivity.class);
        app.tapText("删除");
        app.tapText("确定");
        app.waitForScreen(WinterTaskSuperActivity.class);
        app.waitFor("the row gone", () -> app.rows("rv_task_bag") == 1);
        // byId gives null once the backend has deleted the record.
        assertEquals(null, ScreenSteps.server().byId("holidayTemplates", writing.get("id")));

        // assign to the classes
        app.tap("tv_arrange");
        app.tapItem("rv_task_bag", 0, null);
        app.tap("tv_confirm_arrange");
        app.waitForScreen(ArrangeWinterTaskSuperActivity.class);
        app.waitFor("the classes", () -> app.texts().contains("Class One"));
        app.tap("tv_arrange");
        // The server's reply counts one template and one class, since ScreenSteps seeds a single
        // class.
        app.waitFor("the server's answer", () -> app.texts().contains("Arranged 1 holiday homework to 1 classes"));
        app.tapText("我知道了");
        app.waitForScreen(WinterTaskSuperActivity.class);
        assertEquals("布置成功", app.lastToast());
        // The bag made from the template carries the class id and the template's two tasks.
        Map<String, Object> bag = ScreenSteps.server().where("homeworkBags", "templateId", reading.get("id")).get(0);
        assertEquals(steps.clazz.get("id"), bag.get("clazzId"));
        assertEquals(2, bag.get("itemNum"));
        // Back on the list, the arrange button is visible again.
        assertEquals(View.VISIBLE, app.view("tv_arrange").getVisibility());

        // filter by another area
        app.tap("tv_city");
        app.waitForScreen(ScreenAreaActivity.class);
        // Padding rows are left out of the count. With 5 visible rows, 7 adapter items give 7 - (5
        // - 1) = 3 entries.
        app.waitFor("the provinces", () -> {
            // the picker's rows: its entries, then the blank rows that let the last entry reach the selection row,
            // as many as the laid-out screen fits
            ScrollPickerAdapter<?> provinces = (ScrollPickerAdapter<?>) ((RecyclerView) app.view("rv_province")).getAdapter();
            return provinces != null && provinces.getItemCount() - (provinces.getVisibleItemCount() - 1) == 3;
        });
        // Row 1 of the province picker is expected to hold Jiangsu.
        pick("rv_province", 1, "Jiangsu"); // by initial: J before S
        pick("rv_city", 1, "Nanjing");
        app.tap("tv_confirm");
        app.waitForScreen(WinterTaskSuperActivity.class);
        app.waitFor("Nanjing's templates", () -> app.texts().contains("Nanjing template"));
        // Only the template of city 320100 is listed after the filter.
        assertEquals(1, app.rows("rv_task_bag"));
    }

    /**
     * Inserts a template and returns its map, which the test reads again later. The province id is
     * the city's first two digits plus "0000", so 320100 gives 320000.
     */
    private Map<String, Object> template(String name, String cityId) {
        return ScreenSteps.server().insert("holidayTemplates", ScreenSteps.record("holidayHomeworkName", name,
                "holidayType", "1", "gradeId", "0", "provinceId", cityId.substring(0, 2) + "0000", "cityId", cityId,
                "startTime", "2027-01-10 08:00:00", "endTime", "2027-02-10 20:00:00", "expectedTime", "30",
                "itemNum", "1", "teacherId", "", "teacherName", "Mr Plan"));
    }

    /** Scrolls a picker (one row shows) to the row, as the user does, and taps it. */
    private void pick(String picker, int row, String text) {
        ((RecyclerView) app.view(picker)).scrollToPosition(row);
        // The row must be laid out with the expected text before it is tapped.
        assertTrue(app.rowTexts(picker, row).contains(text));
        app.tapItem(picker, row, null);
    }
}
