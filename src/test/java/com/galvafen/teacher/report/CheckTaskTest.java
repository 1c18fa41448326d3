package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 49: checking one item: counts, scores and each student's result and rank, then the class statistics tab. */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void itemShowsStudentsResultsAndClassStatistics() {
        ReportSteps steps = new ReportSteps("13800000049");
        // last in the class, first in rank
        steps.result(steps.item, steps.student("Dan", "1"), 100);
        steps.openItem(app);

        assertEquals("3/4人", text("tv_complete_count"));
        assertEquals("16/20分", text("tv_folk_point"));
        assertEquals("2 人成绩优秀，1 人不及格，共1 人未完成", text("tv_unfinished_weight_value"));
        // the walk-through button is only for listening items
        assertEquals(android.view.View.GONE, app.view("rtv_walk_button").getVisibility());
        assertTrue(app.rowTexts("recycler_view", 0).toString(), app.rowTexts("recycler_view", 0).containsAll(
                java.util.Arrays.asList("Dan", "1", "20分", "100%")));
        assertTrue(app.rowTexts("recycler_view", 1).containsAll(java.util.Arrays.asList("Ann", "2", "18分")));
        assertTrue(app.rowTexts("recycler_view", 2).containsAll(java.util.Arrays.asList("Ben", "3", "10分")));
        assertTrue(app.rowTexts("recycler_view", 3).containsAll(java.util.Arrays.asList("Cai", "-", "催交作业")));

        app.tapTab("班级统计");
        app.waitFor("the class statistics", () -> text("tv_exam_count").equals("3/4人"));
        assertEquals("16.0分", text("tv_exam_score"));
        assertEquals("20.0分", text("tv_highest_score"));
        assertEquals("10.0分", text("tv_lowest_score"));
        assertEquals("66.7%", text("tv_excellent_rate"));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
