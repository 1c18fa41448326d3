/*
 * Inserts a dubbing video into funVoices, turns the shared item into a dubbing item that points at
 * it, gives Ann an answer with one scored sentence, and opens the content tab. The student row
 * must show Ann's score with an expand control. Tapping it shows the sentence with its score and
 * switches the control to 收起.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 49: the content tab of a dubbing item: the video with its explanation, the class, and one student's sentences. */
@RunWith(RobolectricTestRunner.class)
public class CheckDubbingContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void dubbingShowsTheVideoAndOneStudentsSentences() {
        ReportSteps steps = new ReportSteps("13800000449");
        ReportSteps.server().insert("funVoices", ReportSteps.record("id", "F1", "name", "Friends", "classify", "动画",
                "theme", "友谊", "difficult", 2, "videoUrl", "http://127.0.0.1/friends.mp4", "content", "Hi Tom.",
                "explain", ReportSteps.record("vocabularyList", Arrays.asList())));
        // flag 3 with passageType 2, and paperGroupId F1, link the item to the video just
        // inserted.
        steps.item.putAll(ReportSteps.record("flag", "3", "passageType", "2", "paperGroupId", "F1"));
        // The sentence details carry word scores of 95 and 89, while the sentence itself scores
        // 92.
        steps.answerTo(steps.item, "F1", steps.ann, "audioUrl", "http://127.0.0.1/ann.mp3", "sentences", Arrays.asList(
                ReportSteps.record("sentenceId", "S1", "audioUrl", "http://127.0.0.1/ann-1.mp3", "score", 92,
                        "ext", ReportSteps.record("result", ReportSteps.record("details", Arrays.asList(
                                ReportSteps.record("charX", "Hi", "score", 95), ReportSteps.record("charX", "Tom", "score", 89)))))));
        steps.openContent(app);

        app.waitFor("the video", () -> app.texts().containsAll(Arrays.asList("类型：动画", "主题：友谊")));
        app.waitFor("the class", () -> app.rowTexts("rv_user", 0).contains("Ann"));
        // The row is checked only after the wait has seen Ann, so the adapter has already bound
        // its data.
        assertEquals(Arrays.asList("Ann", "90.0", "展开"), app.rowTexts("rv_user", 0));
        // ll_item_user is the target inside the row that toggles it open.
        app.tapItem("rv_user", 0, "ll_item_user");
        app.waitFor("Ann's sentences", () -> app.rowTexts("rv_user", 0).contains("收起"));
        // The opened row holds the sentence's words joined, its score 92.0 and pp, with the toggle
        // now reading 收起.
        assertEquals(Arrays.asList("Ann", "90.0", "Hi Tom 92.0 pp", "收起"), app.rowTexts("rv_user", 0));
    }
}
