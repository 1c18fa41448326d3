/*
 * Sets one wrong sound mark on Ann's result and exports the mock exam's score sheet and error
 * points from its check screen. ReportSteps ties the exam to the item, so the scores are the
 * item's results.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53, a mock exam: its students' score details and its error points exported, downloaded and shared. */
@RunWith(RobolectricTestRunner.class)
public class MockExportTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void mockScoreDetailsAndErrorPointsAreDownloadedAndShared() {
        ReportSteps steps = new ReportSteps("13800000153");
        // This sound mark is the only error point, which gives the single row with count 1 below.
        ReportSteps.answer(steps.item, steps.ann).put("wrongSoundmarks", "θ");
        steps.openMockExam(app);

        app.tap("cl_task_card_jump_export_scope");
        app.tapText("export exam");
        assertEquals("student,finish,score\nAnn,100.0,18.0\nBen,100.0,10.0\nCai,0.0,", ExportSteps.downloadedFile(app));
        // The shared file takes the exam's name, December Mock, and not the item's.
        ExportSteps.assertShared(app, "December Mock scores.csv");

        app.tap("cl_task_card_jump_export_scope");
        app.tapText("export teacher");
        assertEquals("point,wrong\nθ,1", ExportSteps.downloadedFile(app));
    }
}
