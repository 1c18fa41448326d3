/*
 * Seeds eleven running bags in one class and one ended bag in another, opens the all-bags screen
 * from the home and checks paging, the status filter and the class filter. bags() reads the list
 * adapter's data directly, so the counts cover every loaded bag, not just the rows on screen. With
 * 12 bags and pages of ten, the first page holds 10 and the second adds 2. Within Class One, 11
 * bags split into 10 and 1.
 */
package com.galvafen.teacher.home;

import static com.galvafen.teacher.home.HomeSteps.DAY;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.AllTaskActivity;
import com.galvafen.teacher.core.model.bean.TaskBagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 26: all the teacher's bags, ten a page with the next page at the end, filtered by status and by class. */
@RunWith(RobolectricTestRunner.class)
public class AllTaskTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void allBagsPageAndFilterByStatusAndClass() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000026", "secret26", "Ms All");
        Map<String, Object> one = HomeSteps.clazz(teacher, "Class One");
        Map<String, Object> two = HomeSteps.clazz(teacher, "Class Two");
        // Each bag runs from a day ago to a day ahead, so all eleven are in progress.
        for (int i = 1; i <= 11; i++) {
            HomeSteps.bag(one, "Bag " + i, -DAY, DAY);
        }
        // The old bag ended a day ago, which makes it the only ended bag.
        HomeSteps.bag(two, "Old bag", -3 * DAY, -DAY);

        app.logIn("13800000026", "secret26");
        app.waitFor("the home's bags", () -> app.texts().contains("Bag 11"));
        app.tap("tv_see_all");
        app.waitForScreen(AllTaskActivity.class);
        app.waitFor("the first page", () -> bags().size() == 10);
        // The ended bag, created last, heads the unfiltered first page.
        assertEquals("Old bag", bags().get(0).getName());

        app.scrollToEnd("rv_task_bag");
        // 10 + 2 = 12: the second page is appended to the first, not swapped in.
        app.waitFor("the second page", () -> bags().size() == 12);

        app.tap("tv_task_status");
        // Index 3 of the status list selects the ended bags, as the label check below confirms.
        app.tapItem("list", 3, null);
        app.waitFor("the ended bags", () -> bags().size() == 1);
        assertEquals("Old bag", bags().get(0).getName());
        assertEquals("已结束", ((android.widget.TextView) app.view("tv_task_status")).getText().toString());

        app.tap("tv_task_status");
        // Index 0 of the status list clears the status filter before a class is picked.
        app.tapItem("list", 0, null);
        app.tap("tv_grade");
        app.waitFor("the class picker", () -> app.dialog() != null && app.texts().contains("Class One"));
        app.tapItem("list", 1, null);
        // The wait checks both the size and the first name, because the unfiltered first page also
        // has 10 rows.
        app.waitFor("class one's bags", () -> bags().size() == 10 && "Bag 11".equals(bags().get(0).getName()));
        app.scrollToEnd("rv_task_bag");
        app.waitFor("class one's second page", () -> bags().size() == 11);
        // tv_not_task, the view for an empty list, stays hidden while bags are shown.
        assertEquals(View.GONE, app.view("tv_not_task").getVisibility());
    }

    /**
     * Takes the current screen's rv_task_bag adapter and returns its data list. The cast is
     * unchecked because the adapter's item type cannot be checked at runtime.
     */
    @SuppressWarnings("unchecked")
    private List<TaskBagBean.TaskBagData> bags() {
        return ((BaseQuickAdapter<TaskBagBean.TaskBagData, ?>) ((androidx.recyclerview.widget.RecyclerView)
                app.current().findViewById(com.galvafen.teacher.R.id.rv_task_bag)).getAdapter()).getData();
    }
}
