/*
 * Checks word homework from the word screen to the server. Words are added locally through
 * TaskDataHelper as a category "1" task. On the arrange screen the list is named and given a score
 * rate, then arranged. Last, the test compares the server's homeworkBags and homeworkItems rows
 * with what the screens showed, and checks that the local list was emptied.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.SetScoringRateActivity;
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArrangeWordHomeworkTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 37, 31, 32 and 30 (classes): the unit's words go into the homework list as a reading task (the word
     * screen opened with the intent the unit list builds), then the list is named, given a minimum score rate
     * and arranged to the teacher's class: the server holds the bag with the task and the settings.
     */
    @Test
    public void wordsOfAUnitAreArrangedToTheTeachersClassWithNameAndScoreRate() {
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000033", "secret33", "Mr Zhao", "1");
        Map<String, Object> clazz = ArrangeSteps.clazz(teacher.get("id"), "501", "高一(3)班");
        ArrangeSteps.student(clazz, "Han Meimei");
        // Both words belong to unit 9300, the same id passed as "paper_id", so the word list is
        // expected to show two rows.
        server().insert("words", record("id", "9301", "unitId", "9300", "name", "apple", "translate", "苹果"));
        server().insert("words", record("id", "9302", "unitId", "9300", "name", "banana", "translate", "香蕉"));

        app.logIn("13800000033", "secret33");
        app.waitFor("the classes kept on the phone", () -> !ClassDataHelper.loadAll().isEmpty());
        Bundle unit = new Bundle();
        unit.putString("paper_id", "9300");
        unit.putString("paper_name", "Unit 1");
        unit.putString("paper_type", "4");
        unit.putString("module_name", "单词");
        unit.putString("module_path", "单词>Book 1>高一");
        unit.putString("module_id", "9299");
        // category_task "1" is the category the local task list is later read back by.
        unit.putString("category_task", "1");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeWordActivity.class, unit);
        app.waitForScreen(ArrangeWordActivity.class);
        app.waitFor("the unit's words", () -> app.rows("rv_word") == 2);
        app.tap("task_add_all");
        app.tap("task_add");
        // The first visible text beginning with "朗读" is tapped; if none is shown, get() throws
        // NoSuchElementException and the test fails there.
        app.tapText(app.texts().stream().filter(text -> text.startsWith("朗读")).findFirst().get());
        app.tapText("加入作业");
        // The local task stores the picked word ids comma-joined in list order, so both words give
        // "9301,9302".
        assertEquals("9301,9302", TaskDataHelper.loadByCategoryOnly("1").get(0).getPaperQuestionIds());

        app.tap("task_num");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // Adding both words made one task row, not one row per word.
        assertEquals(1, app.rows("rv_task"));
        app.tap("input_task_ame");
        app.waitForScreen(CommonContentActivity.class);
        app.type("etContent", "Unit 1 单词");
        app.tap("tv_action");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals("Unit 1 单词", ((TextView) app.view("task_name")).getText().toString());
        app.tap("nextStep");
        app.tap("nextStep");
        app.tap("tv_score_claim");
        // Row 1 of the score claim list is the choice that opens SetScoringRateActivity.
        app.tapItem("list", 1, null);
        app.waitForScreen(SetScoringRateActivity.class);
        app.pass(Duration.ofSeconds(1));
        app.tap("tv_action");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // The shown text is read before arranging, so it can be checked against the server's
        // minFinishRate. For example, a rate of 60 must have shown "最低得分率60%".
        String shown = ((TextView) app.view("tv_score_claim")).getText().toString();
        app.tap("nextStep");
        app.waitFor("the homework on the server", () -> !server().table("homeworkBags").isEmpty());

        Map<String, Object> bag = server().table("homeworkBags").get(0);
        assertEquals(clazz.get("id"), bag.get("clazzId"));
        assertEquals("Unit 1 单词", bag.get("name"));
        assertEquals("1", bag.get("category"));
        assertEquals("最低得分率" + bag.get("minFinishRate") + "%", shown);
        // Items are tied to their bag by "bagId"; one task in the list gives one item.
        List<Map<String, Object>> items = server().where("homeworkItems", "bagId", bag.get("id"));
        assertEquals(1, items.size());
        assertEquals("9301,9302", items.get(0).get("paperQuestionIds"));
        // The item name ends with the unit's paper_name, "Unit 1".
        assertEquals("单词练习Unit 1", items.get(0).get("name"));
        // After a successful arrange the local category "1" list is emptied; this is awaited
        // rather than asserted, so the clear may happen later.
        app.waitFor("the arranged list cleared", () -> ListUtils.isEmpty(TaskDataHelper.loadByCategoryOnly("1")));
    }
}
