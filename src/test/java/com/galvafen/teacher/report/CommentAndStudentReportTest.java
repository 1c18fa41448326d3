/*
 * Runs one flow on the check screen of the item from ReportSteps. It writes a template comment on
 * the students picked for commenting, opens Ann's report page and its send-back hand-over to a
 * Flutter page, then opens her comment list, deletes one comment and checks paging with twelve
 * more. Each step's effect is read from the server tables through ReportSteps.table as well as
 * from the screen. The order matters, because the comment list shows the review written in the
 * first part.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.task.AddCommentsActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.TaskCommentsActivity;
import com.galvafen.teacher.core.activity.task.TaskOperateActivity;
import com.galvafen.teacher.core.activity.web.StudentReportActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Jobs 56, 58 and 57 in one flow: a batch comment (from a template) on the finished students, then one student's report
 * (its page, the send-back hand-over) and that student's comments, one of which is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentAndStudentReportTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void commentOnStudentsThenReadAndDeleteOnesCommentFromTheReport() {
        ReportSteps steps = new ReportSteps("13800000056");
        // The value holds two templates joined by #. The dialog below lists Try again and offers
        // Well done to tap.
        ReportSteps.server().insert("dictParams", ReportSteps.record("param", "review_template_config",
                "name", "galvafen", "value", "Well done#Try again"));
        steps.openItem(app);
        app.tap("tv_homework_operate");
        app.waitFor("the operations", () -> app.dialog() != null);
        app.tapText("批量点评");
        app.waitForScreen(TaskOperateActivity.class);
        // Select all, then the bottom-left button, takes the listed students to the comment
        // screen. Two reviews are expected, matching Ann and Ben, the two students with results.
        app.tap("tv_select_all");
        app.tap("tv_left_bottom");
        app.waitForScreen(AddCommentsActivity.class);
        // the comment is picked from the server's templates
        app.tap("tv_task_dict_btn");
        app.waitFor("the templates", () -> app.dialog() != null && app.texts().contains("Try again"));
        app.tapText("Well done");
        assertEquals("Well done", ((android.widget.TextView) app.view("et_edit_task_comments")).getText().toString());
        app.tap("tv_edit_task_submit");
        // The wait is on the server table rather than the screen, since the submit stores one
        // review per chosen student.
        app.waitFor("the comments", () -> ReportSteps.table("homeworkReviews").size() == 2);
        for (Map<String, Object> review : ReportSteps.table("homeworkReviews")) {
            assertEquals("Well done", review.get("content"));
            assertEquals(steps.item.get("id"), review.get("itemId"));
        }
        app.waitForScreen(CheckTaskActivity.class);

        // Ann's report: the H5 page for her answers on this item
        app.tapItem("recycler_view", 0, null);
        // Row 0 of the check screen's list is Ann, as the check on her id in the report_url extra
        // shows.
        StudentReportActivityNew report = app.waitForScreen(StudentReportActivityNew.class);
        String url = report.getIntent().getStringExtra("report_url");
        assertTrue(url, url.contains("itemId=" + steps.item.get("id")) && url.contains("userId=" + steps.ann.get("id")));

        // sending her homework back is handed to the Flutter page with her and the item
        app.tap("btn_user_status");
        // The status button opens the Flutter container. Its extra_route must name homeworkUrge
        // and carry both Ann's id and the item's id.
        FlutterAppActivity urge = app.waitForScreen(FlutterAppActivity.class);
        String route = urge.getIntent().getStringExtra("extra_route");
        assertTrue(route, route.contains("homeworkUrge") && route.contains(String.valueOf(steps.ann.get("id")))
                && route.contains(String.valueOf(steps.item.get("id"))));
        // Closing the Flutter screen goes back to the report, which must be on top before its
        // comments link is tapped.
        urge.finish();

        app.waitForScreen(StudentReportActivityNew.class);
        app.tap("task_review_link");
        app.waitForScreen(TaskCommentsActivity.class);
        RecyclerView list = (RecyclerView) app.view("rcv_list");
        app.waitFor("her comment", () -> app.rows("rcv_list") == 1);
        assertTrue(app.rowTexts("rcv_list", 0).contains("Well done"));

        // A long press on the only row raises the delete dialog, and settle lets it show before a
        // button is picked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        app.settle();
        // The dialog shows either a confirm or a know button, so confirm is tapped when visible
        // and know otherwise.
        app.tap(app.view("confirm").getVisibility() == View.VISIBLE ? "confirm" : "know");
        app.waitFor("the deletion", () -> ReportSteps.table("homeworkReviews").size() == 1);
        List<Map<String, Object>> left = ReportSteps.table("homeworkReviews");
        // Only Ben's review is left, so the deleted one was Ann's, the one her list showed.
        assertEquals(steps.ben.get("id"), left.get(0).get("userId"));
        app.waitFor("the emptied list", () -> app.rows("rcv_list") == 0);

        // with more than a page of her comments, the second page follows the first
        for (int i = 1; i <= 12; i++) {
            ReportSteps.server().insert("homeworkReviews", ReportSteps.record("itemId", steps.item.get("id"),
                    "userId", steps.ann.get("id"), "content", "Comment " + i, "createAt", ReportSteps.time(-i * 60_000L)));
        }
        app.pullToRefresh("srl_task_comments");
        // A page holds ten rows: the refresh loads ten, and scrolling to the end loads the last
        // two.
        app.waitFor("the first page", () -> app.rows("rcv_list") == 10);
        app.scrollToEnd("rcv_list");
        app.waitFor("both pages", () -> app.rows("rcv_list") == 12);
        // Row 0 holds Comment 12, the oldest, so this list runs from oldest to newest.
        assertTrue(app.rowTexts("rcv_list", 0).contains("Comment 12"));
    }
}
