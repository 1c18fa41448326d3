/*
 * Logs in as a super teacher and walks the homework helper's three tabs. The schools tab is
 * filtered by level. The own tab's bags and counts are checked and its scores exported. The
 * teacher tab looks up another teacher by phone, exports that teacher's scores and deletes their
 * bag. The exports are read back through the download centre and the deletion through the fake
 * server. Each tab's checks wait on its own recycler or count view, and the same count views show
 * whichever tab is open.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 62: a super teacher's homework helper lists the schools with their homework, the teacher's own bags,
 * whose scores it exports to the download centre, and another teacher's bags, found by phone, whose scores it
 * exports too and of which one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHelperTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void helperListsSchoolsOwnAndATeachersBagsWithCounts() {
        // The other teacher's fixture is built first; its bag is the one later found by phone and
        // deleted.
        ReportSteps other = new ReportSteps("13800000162");
        ReportSteps steps = new ReportSteps("13800000062");
        steps.teacher.put("roleType", "2");
        ReportSteps.server().insert("schools", ReportSteps.record("id", "501", "name", "First School",
                "provinceId", "", "cityId", "", "districtId", "", "gradeId", "7"));
        ReportSteps.server().insert("schools", ReportSteps.record("id", "503", "name", "Hill School",
                "provinceId", "", "cityId", "", "districtId", "", "gradeId", "8"));
        // A second item is added to the own bag, so the own tab counts 2 items in 1 bag.
        steps.item("Unit 3 words", 10.0);
        app.logIn(String.valueOf(steps.teacher.get("phone")), "secret");
        app.tapText("Me");
        app.tap("ll_helper");
        app.waitForScreen(TaskHelperActivity.class);

        // Both inserted schools are listed before any filter is set.
        app.waitFor("the schools", () -> app.rows("super_school_recycler") == 2);
        app.tap("grade_text");
        // Picking this level leaves only First School of the two.
        app.tapText("初中");
        app.waitFor("the junior schools", () -> app.rows("super_school_recycler") == 1);
        assertTrue(app.rowTexts("super_school_recycler", 0).toString(),
                app.rowTexts("super_school_recycler", 0).contains("First School"));

        app.tap("tab_my_text");
        app.waitFor("the own bags", () -> ((RecyclerView) app.view("my_bag_recycler")).getAdapter().getItemCount() > 0
                && app.rowTexts("my_bag_recycler", 0).contains("Unit 3 homework"));
        app.waitFor("the counts", () -> "2".equals(text("my_item_count_text")));
        assertEquals("1", text("my_count_text"));
        // An own bag's row shows the school name and class name together.
        assertTrue(app.rowTexts("my_bag_recycler", 0).contains("First School Class One"));

        app.tap("export_text"); // the own bags' scores, made in the download centre
        app.waitFor("the export's message", () -> app.texts().stream().anyMatch(t -> t.startsWith("批量导出任务添加成功")));
        // The expected file lists both items of the own bag in turn; the added item has no scores,
        // so every student's line ends empty.
        assertEquals("Unit 3 homework (Class One)\nUnit 3 reading\nstudent,finish,score\nAnn,100.0,18.0\nBen,100.0,10.0"
                + "\nCai,0.0,\nUnit 3 words\nstudent,finish,score\nAnn,0.0,\nBen,0.0,\nCai,0.0,",
                ExportSteps.fromDownloadCentre(app, steps.teacher.get("id"), "My homework scores.csv"));
        app.current().onBackPressed(); // from the download centre back to the helper

        app.tap("tab_teacher_text");
        // The phone typed is the other fixture's; the tap that follows is awaited by a fill of
        // teacher_bag_recycler.
        app.type("search_edit_text", "13800000162");
        app.tap("clear_search_icon");
        app.waitFor("the teacher's bags", () -> ((RecyclerView) app.view("teacher_bag_recycler")).getAdapter().getItemCount() > 0);
        assertTrue(app.rowTexts("teacher_bag_recycler", 0).containsAll(java.util.Arrays.asList("Unit 3 homework", "Class One")));
        // The header line names the school, the found teacher and the phone searched for.
        assertEquals("正在查询：First School  Ms Check: 13800000162", text("teacher_info_text"));
        // The other teacher's bag holds one item, so the shared count view now reads 1.
        app.waitFor("the teacher's counts", () -> "1".equals(text("my_item_count_text")));

        app.tap("export_text"); // the teacher's bags' scores
        app.waitFor("the teacher export's message", () -> app.texts().stream().anyMatch(t -> t.startsWith("批量导出任务添加成功")));
        assertTrue(ExportSteps.fromDownloadCentre(app, steps.teacher.get("id"), "Teacher homework scores.csv")
                .startsWith("Unit 3 homework (Class One)"));
        app.current().onBackPressed();

        app.tap("manage_text");
        app.tapItem("teacher_bag_recycler", 0, "holder_cl");
        app.tap("delete_confirm_button");
        app.tap(app.view("confirm").getVisibility() == android.view.View.VISIBLE ? "confirm" : "know");
        // The other teacher's bag is awaited by its id until the server no longer returns it.
        app.waitFor("the deletion", () -> ReportSteps.server().byId("homeworkBags", other.bag.get("id")) == null);
        app.waitFor("the emptied list", () -> ((RecyclerView) app.view("teacher_bag_recycler")).getAdapter().getItemCount() == 0);
        // After the deletion the teacher tab's bag count drops to 0 on the same my_count_text view
        // the own tab used.
        app.waitFor("the emptied count", () -> "0".equals(text("my_count_text")));
        // The own bag is still on the server, so the deletion touched only the selected teacher's
        // bag.
        assertTrue(ReportSteps.server().byId("homeworkBags", steps.bag.get("id")) != null);
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
