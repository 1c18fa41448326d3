/*
 * Builds a written paper with one choice question on the server, ties it to the item from
 * ReportSteps through its group id, and stores Ann's and Ben's answer sheets. It then opens the
 * item's content tab and checks each student's row under the question. The answer method builds
 * the JSON sheet each stored answer carries.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 49: the content tab of a writing item: its paper by kind, and a question opened with each student's answer. */
@RunWith(RobolectricTestRunner.class)
public class CheckWritingContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void writingQuestionShowsEachStudentsAnswer() {
        ReportSteps steps = new ReportSteps("13800000249");
        // The paper is keyed by groupId G1. The item's paperGroupId is set to the same G1 below,
        // which is how the content tab reaches this paper from the item.
        ReportSteps.server().insert("writeLibs", ReportSteps.record("id", "WL1", "groupId", "G1", "name", "Be verbs",
                "type", "1", "content", "", "writeLibType", "1", "writeLibTypeName", "单项选择", "questionsTypeId", "47",
                "libList", Arrays.asList(ReportSteps.record("id", "L1", "type", "1", "titleType", ReportSteps.record(
                        "text", "I ___ a student.", "answer", "A", "optionsTypeList", Arrays.asList(
                                ReportSteps.record("id", "A", "text", "am"), ReportSteps.record("id", "B", "text", "is")))))));
        // Every item from ReportSteps starts with flag 1 and an empty paperGroupId. Here flag 4
        // and G1 replace them.
        steps.item.putAll(ReportSteps.record("flag", "4", "paperGroupId", "G1"));
        // Both answers are filed under questionsId G1, with the sheet under the key info. Ann
        // picks the right option A and Ben picks the wrong B.
        steps.answerTo(steps.item, "G1", steps.ann, "info", answer("A", true));
        steps.answerTo(steps.item, "G1", steps.ben, "info", answer("B", false));
        steps.openContent(app);

        app.waitFor("the paper", () -> app.texts().contains("单项选择"));
        // Opening the detail screen is repeated until two rows show, because the screen keeps only
        // the answers that had loaded when it opened.
        ReportSteps.openStudentAnswers(app, 2);
        // Each row reads name, score and picked option. The 2分 and 0分 come from answer, which
        // writes score 2 for a right pick and 0 otherwise.
        assertEquals(Arrays.asList("Ann", "2分", "A"), app.rowTexts("recycler", 0));
        assertEquals(Arrays.asList("Ben", "0分", "B"), app.rowTexts("recycler", 1));
    }

    /** The answer sheet a student's app hands in: the option picked for the question. */
    private static String answer(String option, boolean right) {
        // For answer("A", true) the sheet holds isTrue true, score "2" and one selected option
        // whose id and answer are both "A". The ids G1-1, WL1 and L1 line up with the group, paper
        // and question inserted above.
        return "{\"titleList\":[{\"id\":\"G1-1\",\"writtenList\":[{\"id\":\"WL1\",\"libList\":[{\"id\":\"L1\",\"isTrue\":"
                + right + ",\"score\":\"" + (right ? 2 : 0) + "\",\"selectOptionList\":[{\"id\":\"" + option
                + "\",\"answer\":\"" + option + "\",\"isTrue\":" + right + "}]}]}]}]}";
    }
}
