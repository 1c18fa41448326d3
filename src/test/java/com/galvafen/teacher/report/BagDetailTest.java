/*
 * Opens the shared report bag and reads its header texts, its first item row and its summary
 * views. It then taps export and checks the downloaded CSV and the share. The expected values
 * follow from the ReportSteps students: two of the three have finished.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 47: a bag's detail shows its items, state, rates and who has finished, from the students' results; its
 * scores exported, downloaded into the cache folder and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class BagDetailTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void bagDetailShowsItemsRatesAndFinishedStudentsAndExportsScores() {
        ReportSteps steps = new ReportSteps("13800000047");
        steps.openBag(app);

        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Unit 3 homework"));
        assertTrue(texts.contains("Class One"));
        assertTrue(texts.contains("进行中"));
        // Two of three students finished, and 14.0 is the mean of the finished scores 18 and 10,
        // out of 20.
        assertEquals("[Unit 3 reading, questionList, 14.0/20.0分, 进行中, 2/3人]",
                app.rowTexts("rv_task_detail", 0).toString());
        // Two finished out of three gives 66.7%, and 14 of 20 points gives the 70% score rate.
        assertEquals("66.7%", ((TextView) app.view("tv_completion")).getText().toString());
        assertEquals("70%", ((TextView) app.view("tv_score_rate")).getText().toString());
        assertEquals("2人已完成，1人未完成作业", ((TextView) app.view("tv_not_finished")).getText().toString());

        app.tap("iv_export_homework");
        // Cai has not finished, so finish is 0.0 and the score column is left empty.
        assertEquals("Unit 3 reading\nstudent,finish,score\nAnn,100.0,18.0\nBen,100.0,10.0\nCai,0.0,", ExportSteps.downloadedFile(app));
        ExportSteps.assertShared(app, "Unit 3 homework scores.csv");
    }
}
