/*
 * Puts wrong words on Ann's and Ben's results, then exports twice from the item's check screen.
 * The first export is the score sheet, which is also shared under the item's name; the second is
 * the list of error points.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53: an item's scores and its error points exported from its check screen, downloaded and shared. */
@RunWith(RobolectricTestRunner.class)
public class ItemExportTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void itemScoresAndErrorPointsAreDownloadedAndShared() {
        ReportSteps steps = new ReportSteps("13800000053");
        // island is wrong for both students and bridge for Ben only, which gives the counts 2 and
        // 1 in the second export.
        ReportSteps.answer(steps.item, steps.ann).put("wrongWords", "island");
        ReportSteps.answer(steps.item, steps.ben).put("wrongWords", "island,bridge");
        steps.openItem(app);

        app.tap("cl_task_card_jump_export_scope");
        app.tapText("export exam");
        // Scores are the score rate applied to the 20-point total: Ann's 90% gives 18.0 and Ben's
        // 50% gives 10.0. Cai has no result, so her finish is 0.0 and her score is empty.
        assertEquals("student,finish,score\nAnn,100.0,18.0\nBen,100.0,10.0\nCai,0.0,", ExportSteps.downloadedFile(app));
        ExportSteps.assertShared(app, "Unit 3 reading scores.csv");

        app.tap("cl_task_card_jump_export_scope");
        app.tapText("export teacher");
        assertEquals("point,wrong\nisland,2\nbridge,1", ExportSteps.downloadedFile(app));
    }
}
