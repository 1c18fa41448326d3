/*
 * Inserts a listening/reading material whose one part, MW1, is a writing part, then a
 * single-choice write library for that part and an answer from Ann as nested info JSON. The test
 * checks the class statistics tab and then, on the content tab, the writing list and the student
 * answers to one question.
 */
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
 * Job 49: a listening / reading material item (flag 30): its class statistics, and on the content tab its writing
 * part, with a question opened to each student's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckMaterialContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void materialShowsStatisticsAndItsWritingAnswers() {
        ReportSteps steps = new ReportSteps("13800000649");
        // materialId MW1 is the value that the write library's groupId and Ann's answer key refer
        // to, and it ties the three records together.
        ReportSteps.server().insert("listenReadMaterials", ReportSteps.record("id", "M1", "title", "At the zoo",
                "materialList", Arrays.asList(ReportSteps.record("materialId", "MW1", "materialName", "读后练习",
                        "materialCategory", 2))));
        ReportSteps.server().insert("writeLibs", ReportSteps.record("id", "WL1", "groupId", "MW1", "name", "Animals",
                "type", "1", "content", "", "writeLibType", "1", "writeLibTypeName", "单项选择", "questionsTypeId", "47",
                "libList", Arrays.asList(ReportSteps.record("id", "L1", "type", "1", "titleType", ReportSteps.record(
                        "text", "Pandas eat ___.", "answer", "A", "optionsTypeList", Arrays.asList(
                                ReportSteps.record("id", "A", "text", "bamboo"), ReportSteps.record("id", "B", "text", "fish")))))));
        // flag 30 marks the item as a material item, and paperGroupId M1 points it at the
        // material.
        steps.item.putAll(ReportSteps.record("flag", "30", "paperGroupId", "M1"));
        // The info string is JSON: a titleList, then writtenList entries by library id WL1, then a
        // libList by question L1 with score 2 and selected option A.
        steps.answerTo(steps.item, "MW1", steps.ann, "info", "{\"titleList\":[{\"id\":\"MW1-1\",\"writtenList\":[{\"id\":"
                + "\"WL1\",\"libList\":[{\"id\":\"L1\",\"isTrue\":true,\"score\":\"2\",\"selectOptionList\":[{\"id\":"
                + "\"A\",\"answer\":\"A\",\"isTrue\":true}]}]}]}]}");
        steps.openItem(app);

        app.tapTab("班级统计");
        // 2/3人 is the number of finished students out of three, taken from the shared item's
        // results.
        app.waitFor("the class statistics", () -> ((TextView) app.view("tv_exam_count")).getText().toString().equals("2/3人"));
        assertEquals("18.0分", ((TextView) app.view("tv_highest_score")).getText().toString());

        app.tapTab("内容讲评");
        app.waitFor("the material's parts", () -> app.texts().contains("读后练习"));
        // Waits for the adapter because rv_write is filled only after the material's parts have
        // loaded.
        app.waitFor("its writing part", () -> ((RecyclerView) app.view("rv_write")).getAdapter() != null);
        assertTrue(app.rowTexts("rv_write", 0).contains("单项选择"));
        // Opens the student answers for the question at position 1 of the writing list.
        ReportSteps.openStudentAnswers(app, 1);
        // The row shows Ann, the score 2 from her answer JSON, and her chosen option A.
        assertEquals(Arrays.asList("Ann", "2分", "A"), app.rowTexts("recycler", 0));
    }
}
