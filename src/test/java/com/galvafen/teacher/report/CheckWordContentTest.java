package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 49: the content tab of a word item: its words in each practice type, and how each student answered a word. */
@RunWith(RobolectricTestRunner.class)
public class CheckWordContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void wordsShowEachStudentsAnswers() {
        ReportSteps steps = new ReportSteps("13800000149");
        ReportSteps.server().insert("words", ReportSteps.record("id", "W1", "name", "apple", "paraphrase", "n. 苹果",
                "enSoundmark", "ˈæpl"));
        ReportSteps.server().insert("words", ReportSteps.record("id", "W2", "name", "pear", "paraphrase", "n. 梨",
                "enSoundmark", "peə"));
        steps.item.putAll(ReportSteps.record("flag", "7", "typeList", "2", "paperQuestionIds", "W1,W2"));
        steps.answerTo(steps.item, "W1", steps.ann, "type", "2", "score", "100", "wrongNum", 0);
        steps.answerTo(steps.item, "W1", steps.ben, "type", "2", "score", "0", "wrongNum", 2);
        steps.openContent(app);

        app.waitFor("the words", () -> app.texts().containsAll(Arrays.asList("看词选义", "apple", "n. 苹果", "pear")));
        app.view("openTV").performClick();
        app.waitFor("the answers to apple", () -> app.texts().contains("收起详情"));
        java.util.List<String> texts = app.texts();
        int at = texts.indexOf("收起详情");
        assertEquals(Arrays.asList("收起详情", "Ann", "正确", "100", "Ben", "错2次", "0"), texts.subList(at, at + 7));
    }
}
