/*
 * Inserts a video practice with one timed sentence into dubExercises, makes the shared item a flag
 * 8 item on it, gives Ann a type 3 answer with a recording of that sentence, and opens the content
 * tab. After the sentences and Ann's 93 have shown, tapping her row's dubbing button opens her
 * answers. There her sentence is shown joined with the video's translation.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 49: the content tab of a video practice item: the video's sentences, the students' recordings, one opened. */
@RunWith(RobolectricTestRunner.class)
public class CheckVideoContentTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void videoPracticeShowsOneStudentsRecordedSentences() {
        ReportSteps steps = new ReportSteps("13800000549");
        // sectionBeginTime 0.0 and sectionEndTime 2.5 bound the one sentence within the video.
        ReportSteps.server().insert("dubExercises", ReportSteps.record("id", "V1", "videoUrl", "http://127.0.0.1/v1.mp4",
                "coverUrl", "", "sentences", Arrays.asList(ReportSteps.record("id", "S1", "materialId", "V1",
                        "originalText", "Nice to meet you.", "translatedText", "很高兴见到你。",
                        "sectionBeginTime", 0.0, "sectionEndTime", 2.5))));
        steps.item.putAll(ReportSteps.record("flag", "8", "paperGroupId", "V1"));
        // Ann's sentence uses sentenceId S1 and materialId V1, the same ids as the video's
        // sentence.
        steps.answerTo(steps.item, "V1", steps.ann, "type", "3", "score", "93", "audioUrl", "http://127.0.0.1/ann.mp3",
                "sentences", Arrays.asList(ReportSteps.record("sentenceId", "S1", "materialId", "V1",
                        "originalText", "Nice to meet you.", "audioURL", "http://127.0.0.1/ann-1.mp3", "duration", 2.4)));
        steps.openContent(app);

        // texts() is turned into one string here, so the sentence can be matched even inside a
        // longer text.
        app.waitFor("the video's sentences", () -> app.texts().toString().contains("Nice to meet you."));
        app.waitFor("the recordings", () -> app.rowTexts("rv_user", 0).containsAll(Arrays.asList("Ann", "93")));
        app.tapItem("rv_user", 0, "ll_dubbing_problem");
        // The 配音作答 text shows that Ann's answer view has opened.
        app.waitFor("Ann's sentences", () -> app.texts().contains("配音作答"));
        // the student's sentence, with the translation the video holds
        assertTrue(app.texts().contains("Nice to meet you.\n很高兴见到你。"));
    }
}
