/*
 * Inserts a read-along text, makes the shared item a reading item with reading types 2 and 1,
 * gives Ann a type-2 answer with word scores and Ben a type-1 answer, and opens the content tab.
 * Ann's row must show her 88 and open to the text with her score.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 49: the content tab of a reading item: the text, who read it in each reading type, and how one student read it. */
@RunWith(RobolectricTestRunner.class)
public class CheckReadingContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void readingShowsTheTextAndOneStudentsReading() {
        ReportSteps steps = new ReportSteps("13800000349");
        ReportSteps.server().insert("repeatAfters", ReportSteps.record("id", "R1", "name", "Hello", "content",
                "Hello world.", "translate", "你好，世界。", "audioUrl", "http://127.0.0.1/hello.mp3"));
        // typeList 2,1 lists both reading types, one for each student answer below.
        steps.item.putAll(ReportSteps.record("flag", "3", "typeList", "2,1", "paperGroupId", "R1"));
        steps.answerTo(steps.item, "R1", steps.ann, "type", "2", "score", "88", "audioUrl", "http://127.0.0.1/ann.mp3",
                "list", Arrays.asList(ReportSteps.record("wordName", "Hello", "score", "90"),
                        ReportSteps.record("wordName", "world", "score", "86")));
        steps.answerTo(steps.item, "R1", steps.ben, "type", "1", "score", "70");
        steps.openContent(app);

        app.waitFor("the text", () -> app.texts().contains("Hello world."));
        // Row 0 must hold Ann with 88, her type-2 answer.
        app.waitFor("who followed the reading", () -> app.rowTexts("rv_user", 0).containsAll(Arrays.asList("Ann", "88")));
        app.tapItem("rv_user", 0, "constraintLayout");
        app.waitFor("Ann's reading", () -> app.rowTexts("rv_user", 0).contains("收起"));
        // When opened, the row adds the read text without its full stop, the score 88 and pp,
        // after 收起.
        assertEquals(Arrays.asList("Ann", "88", "收起", "Hello world 88 pp"), app.rowTexts("rv_user", 0));
    }
}
