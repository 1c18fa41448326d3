/*
 * Adds a second item, Unit 3 words, to the bag and opens the check screen of row 0, the Unit 3
 * reading item. It deletes that item through the operations dialog and its confirmation. It then
 * checks that the server dropped the record, that the bag's itemIds keeps only the words item, and
 * that the bag screen lists one row with a success toast.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskBagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 50: deleting an item from its check screen removes it on the server and from the bag's list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteItemTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void deletedItemLeavesTheServerAndTheBag() {
        ReportSteps steps = new ReportSteps("13800000050");
        // ReportSteps.item appends the new id to the bag's itemIds, so the bag holds two ids,
        // joined by a comma, before the deletion.
        Map<String, Object> words = steps.item("Unit 3 words", 10.0);
        steps.openItem(app);
        app.tap("tv_homework_operate");
        app.waitFor("the operations", () -> app.dialog() != null);
        app.tapText("删除作业");
        app.waitFor("the confirmation", () -> app.dialog() != null);
        // Either a confirm or a know button shows, so the visible confirm is tapped, or know
        // otherwise.
        app.tap(app.view("confirm").getVisibility() == View.VISIBLE ? "confirm" : "know");

        app.waitForScreen(TaskBagDetailActivity.class);
        assertNull(ReportSteps.server().byId("homeworkItems", steps.item.get("id")));
        // After the deletion, itemIds is just the words item's id, with no comma left over.
        assertEquals(String.valueOf(words.get("id")), steps.bag.get("itemIds"));
        assertEquals("删除作业成功", app.lastToast());
        RecyclerView items = (RecyclerView) app.view("rv_task_detail");
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Unit 3 words", app.rowTexts("rv_task_detail", 0).get(0));
    }
}
