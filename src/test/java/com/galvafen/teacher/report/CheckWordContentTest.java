package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
        // A read item of the same words: Ann read apple only, Ben read pear only.
        Map<String, Object> read = steps.item("Unit 3 words read", 20.0);
        read.putAll(ReportSteps.record("flag", "7", "typeList", "1", "paperQuestionIds", "W1,W2"));
        String annRead = "[{\"wordId\":\"W1\",\"wordName\":\"apple\",\"score\":90,\"result\":{\"details\":[{\"phone\":[]}]}}]";
        steps.answerTo(read, "W1", steps.ann, "type", "1", "score", "90", "infoDetail", annRead);
        steps.answerTo(read, "W2", steps.ann, "type", "1", "score", "90", "infoDetail", annRead);
        steps.answerTo(read, "W2", steps.ben, "type", "1", "score", "70", "infoDetail",
                "[{\"wordId\":\"W2\",\"wordName\":\"pear\",\"score\":70,\"result\":{\"details\":[{\"phone\":[]}]}}]");
        steps.openContent(app);

        app.waitFor("the words", () -> app.texts().containsAll(Arrays.asList("看词选义", "apple", "n. 苹果", "pear")));
        app.view("openTV").performClick();
        app.waitFor("the answers to apple", () -> app.texts().contains("收起详情"));
        java.util.List<String> texts = app.texts();
        int at = texts.indexOf("收起详情");
        assertEquals(Arrays.asList("收起详情", "Ann", "正确", "100", "Ben", "错2次", "0"), texts.subList(at, at + 7));

        // Read answers come back for all words at once; opening a second word fetches them again, and the
        // words already filled keep each student once.
        app.current().onBackPressed();
        app.settle();
        app.tapItem("rv_task_detail", 1, null);
        app.waitForScreen(CheckTaskActivity.class);
        app.waitFor("the read item's content tab", () -> {
            try {
                app.tapTab("内容讲评");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        app.waitFor("the read words", () -> app.texts().containsAll(Arrays.asList("apple", "pear")));
        tapOpen(0);
        app.waitFor("the reads of apple", () -> wordRow(0).contains("Ann"));
        tapOpen(1);
        app.waitFor("the reads of pear", () -> wordRow(1).contains("Ben"));
        tapOpen(0);
        tapOpen(0);
        List<String> row = wordRow(0);
        assertEquals(row.toString(), 1, Collections.frequency(row, "Ann"));
    }

    /** The content tab's word list (the students tab has a list of the same id). */
    private RecyclerView words() {
        View view = app.view("openTV");
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return AppDriver.laidOut((RecyclerView) view.getParent());
    }

    private List<String> wordRow(int position) {
        return AppDriver.textsOf(words().findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps a word's 展开详情 / 收起详情. */
    private void tapOpen(int position) {
        app.tapItem(words(), position, "openTV");
    }
}
