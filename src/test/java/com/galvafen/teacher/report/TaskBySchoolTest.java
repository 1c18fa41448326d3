/*
 * Drives the app as a super teacher from the Me tab into the homework helper, opens the first
 * school it lists and checks that school's bag list, its item and bag counts, a scores export read
 * back from the download centre, and a batch deletion. Each step waits for the screen or list it
 * needs to hold rows before acting on it.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskBySchoolActivity;
import com.galvafen.teacher.core.activity.task.TaskHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 63: one school's homework, by its first grade's classes, opened from the super teacher's helper; its
 * bags' scores exported to the download centre; a bag deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBySchoolTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void schoolShowsTheBagsOfItsClassesAndDeletesOne() {
        ReportSteps steps = new ReportSteps("13800000063");
        // The fixture teacher's roleType is set to "2" before logging in; the helper screens below
        // are reached under that role.
        steps.teacher.put("roleType", "2");
        // The school has blank province, city and district ids; its gradeId of "7" is the one
        // value that places it.
        ReportSteps.server().insert("schools", ReportSteps.record("id", "501", "name", "First School",
                "provinceId", "", "cityId", "", "districtId", "", "gradeId", "7"));
        app.logIn(String.valueOf(steps.teacher.get("phone")), "secret");
        app.tapText("Me");
        app.tap("ll_helper");
        app.waitForScreen(TaskHelperActivity.class);
        app.waitFor("the schools", () -> ((RecyclerView) app.view("super_school_recycler")).getAdapter().getItemCount() > 0);
        app.tapItem("super_school_recycler", 0, null);

        app.waitForScreen(TaskBySchoolActivity.class);
        app.waitFor("the school's bags", () -> ((RecyclerView) app.view("taskView")).getAdapter().getItemCount() > 0);
        assertTrue(app.rowTexts("taskView", 0).toString(), app.rowTexts("taskView", 0).contains("Unit 3 homework"));
        assertTrue(app.texts().contains("First School"));
        // The item count is awaited; once it reads 1, the bag count beside it is asserted
        // directly.
        app.waitFor("the counts", () -> "1".equals(text("itemCountView")));
        assertEquals("1", text("bagCountView"));

        app.tap("exportButton"); // the classes' bags' scores, made in the download centre
        app.waitFor("the export's message", () -> app.texts().stream().anyMatch(t -> t.startsWith("批量导出任务添加成功")));
        // The expected file holds the bag's title with its class, then its item, a header and one
        // line per student; a student without a score ends in an empty field.
        assertEquals("Unit 3 homework (Class One)\nUnit 3 reading\nstudent,finish,score\nAnn,100.0,18.0\nBen,100.0,10.0"
                + "\nCai,0.0,", ExportSteps.fromDownloadCentre(app, steps.teacher.get("id"), "School homework scores.csv"));
        app.current().onBackPressed(); // from the download centre back to the school's homework

        app.tap("batchModeButton");
        app.tapItem("taskView", 0, "holder_cl");
        app.tap("deleteButton");
        // The deletion prompt may show either a confirm or a know button, and whichever is visible
        // is tapped.
        app.tap(app.view("confirm").getVisibility() == android.view.View.VISIBLE ? "confirm" : "know");
        // The deletion is checked first on the server's homeworkBags table, then on the list and
        // the bag count.
        app.waitFor("the deletion", () -> ReportSteps.table("homeworkBags").isEmpty());
        app.waitFor("the emptied list", () -> ((RecyclerView) app.view("taskView")).getAdapter().getItemCount() == 0);
        app.waitFor("the emptied count", () -> "0".equals(text("bagCountView")));
    }

    /**
     * Reads the current text of the view with the given id; the cast fails if that view is not a
     * TextView.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
