package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 49: checking one item: counts, scores and each student's result and rank, the class statistics tab, then the
 * content tab of a paper item (flag 1) with one student's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void itemShowsStudentsResultsAndClassStatistics() {
        ReportSteps steps = new ReportSteps("13800000049");
        // the item is a paper of one question that the students answer by recording
        ReportSteps.server().insert("paperGroups", ReportSteps.record("id", "P49", "name", "Unit 3 paper", "groupType", "1"));
        ReportSteps.server().insert("paperQuestions", ReportSteps.record("id", "Q49", "groupId", "P49", "name", "Read aloud"));
        steps.item.put("paperGroupId", "P49");
        steps.answerTo(steps.item, "Q49", steps.ann, "score", "8.5", "audioUrl", "http://127.0.0.1/none.mp3");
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

        // the content tab: the students' recordings of the question, and one student's answers opened
        app.tapTab("内容讲评");
        app.waitFor("the questions", () -> app.texts().contains("展开学生录音"));
        app.tap("tv_recorder");
        app.waitFor("the recordings", () -> ((RecyclerView) app.view("rv_users")).getAdapter().getItemCount() == 1);
        assertTrue(app.rowTexts("rv_users", 0).toString(), app.rowTexts("rv_users", 0).containsAll(Arrays.asList("Ann", "8.5")));
        app.tapItem("rv_users", 0, "constraintLayout");
        app.waitFor("Ann's answers", () -> app.rowTexts("rv_users", 0).contains("收起"));
        assertEquals(Arrays.asList("Ann", "8.5", "收起", "Ann", "8.5"), app.rowTexts("rv_users", 0));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
