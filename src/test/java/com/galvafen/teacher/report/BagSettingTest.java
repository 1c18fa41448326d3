/*
 * Opens the shared bag's detail and its settings screen, then renames the bag through the common
 * content editor, moves its deadline one year later with the time picker dialog, and deletes it.
 * Each change is checked against the rows held by the ReportSteps object. After the deletion the
 * detail activity must finish, the main screen must show, and the home list must lose the name.
 * The pickers helper collects the picker columns from the dialog's view tree.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.activity.task.TaskBagDetailActivity;
import com.galvafen.teacher.core.activity.task.TaskBagSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 48: renaming a bag, moving its deadline (with its items') and deleting it, which leaves the home list. */
@RunWith(RobolectricTestRunner.class)
public class BagSettingTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void bagIsRenamedGetsALaterDeadlineAndIsDeleted() {
        ReportSteps steps = new ReportSteps("13800000048");
        TaskBagDetailActivity detail = steps.openBag(app);
        app.tap("tv_operate");
        app.waitForScreen(TaskBagSettingActivity.class);

        app.tap("cl_task_name");
        app.waitForScreen(CommonContentActivity.class);
        app.type("etContent", "Unit 3 revised");
        app.tap("tv_action");
        app.waitForScreen(TaskBagSettingActivity.class);
        // Waits on the bag row kept in steps, which the rename is expected to update once the
        // request has been handled.
        app.waitFor("the new name", () -> "Unit 3 revised".equals(steps.bag.get("name")));
        app.waitFor("the renamed detail", () -> app.texts().contains("Unit 3 revised"));

        // a year later, to the minute
        String end = String.valueOf(steps.bag.get("dateEnd"));
        // Assumes dateEnd starts with a four-digit year and has at least 16 characters: the year
        // is raised by one, characters 4 to 15 (month through minute) are kept, and the seconds
        // become 00.
        String later = (Integer.parseInt(end.substring(0, 4)) + 1) + end.substring(4, 16) + ":00";
        app.tap("cl_task_time");
        // A notice dialog shows either a confirm or a know button, and whichever is visible is
        // tapped to continue.
        app.tap(app.view("confirm").getVisibility() == View.VISIBLE ? "confirm" : "know");
        // Waiting for all five pickers makes sure the dialog's columns are built before the first
        // one, the year, is read and changed.
        app.waitFor("the time picker", () -> app.dialog() != null && pickers(app.dialog().getWindow().getDecorView()).size() == 5);
        NumberPicker year = pickers(app.dialog().getWindow().getDecorView()).get(0);
        year.setValue(year.getValue() + 1);
        app.tapText("确定");
        // Both the bag and its item must reach the same later value.
        app.waitFor("the new deadline", () -> later.equals(steps.bag.get("dateEnd")));
        app.waitFor("the item's new deadline", () -> later.equals(steps.item.get("dateEnd")));

        app.tap("tv_delete_task");
        app.tap(app.view("confirm").getVisibility() == View.VISIBLE ? "confirm" : "know");
        // The deletion has to empty the bag table and also remove the item row, which the next
        // line checks.
        app.waitFor("the deletion", () -> ReportSteps.table("homeworkBags").isEmpty());
        assertNull(ReportSteps.server().byId("homeworkItems", steps.item.get("id")));
        app.waitFor("the detail closing", detail::isFinishing);
        assertTrue(app.current() instanceof com.galvafen.teacher.core.activity.MainActivity);
        app.waitFor("the home list without the bag", () -> !app.texts().contains("Unit 3 revised"));
    }

    /**
     * Walks the view tree depth first and returns every NumberPicker in tree order; it does not
     * search inside a picker.
     */
    private static List<NumberPicker> pickers(View view) {
        List<NumberPicker> found = new ArrayList<>();
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(pickers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
