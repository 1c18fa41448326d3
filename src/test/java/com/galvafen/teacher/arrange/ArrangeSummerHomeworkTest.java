/*
 * Seeds a summer line as a root module with two week children, then gives the first week a reading
 * and a paper whose questions come from paperGroups and paperQuestions. The test opens the summer
 * picker with the line id stored in MmkvStore and a task category in the bundle. It adds the
 * reading and then the paper, checking each through TaskDataHelper under category "4" and through
 * the on-screen summary count. A second tap on the paper's button removes it, which the saved
 * tasks and the summary both reflect.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeSummerHomeWorkActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrangeSummerHomeworkTest {
    /**
     * A fresh driver per test instance.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Job 43: the summer-line picker (opened with the intent the holiday bag's module list builds) shows
     * the line's weeks and a week's contents; the teacher adds a reading with its practice modes and a
     * paper, whose questions the server gives.
     */
    @Test
    public void aWeeksReadingAndPaperAreAddedToTheHolidayHomework() {
        ArrangeSteps.teacher("13800000043", "secret43", "Mr Sun", "1");
        // Root 9400 is the line; weeks 9401 and 9402 hang under it through pid, which gives two
        // week rows.
        server().insert("entranceModules", record("id", "9400", "pid", "0", "name", "暑假线", "type", "14", "category", 14));
        server().insert("entranceModules", record("id", "9401", "pid", "9400", "name", "第一周", "type", "14"));
        server().insert("entranceModules", record("id", "9402", "pid", "9400", "name", "第二周", "type", "14"));
        // Contents are attached only to week 9401, so the two content rows come from the first
        // week.
        server().insert("moduleContents", record("moduleId", "9401", "contentId", "9411", "contentName", "A summer trip",
                "contentType", 3, "contentTypeName", "课文朗读", "contentPath", "Unit 1"));
        server().insert("moduleContents", record("moduleId", "9401", "contentId", "9421", "contentName", "第一周练习卷",
                "contentType", 6, "contentTypeName", "试卷", "contentPath", ""));
        // The group's id 9421 equals the paper content's contentId, which links the row to these
        // two questions.
        server().insert("paperGroups", record("id", "9421", "name", "第一周练习卷", "type", "0", "groupType", "1",
                "moduleId", "9401", "gradeTypeId", "4"));
        server().insert("paperQuestions", record("id", "9431", "groupId", "9421", "name", "完形填空", "questionsTypeId", 7));
        server().insert("paperQuestions", record("id", "9432", "groupId", "9421", "name", "语法填空", "questionsTypeId", 8));

        app.logIn("13800000043", "secret43");
        // Stored after login, before the screen starts, set to the seeded line's root id 9400.
        MmkvStore.INSTANCE.putValue("module_home_id", "9400");
        Bundle bundle = new Bundle();
        // Category "4" is also the category every later TaskDataHelper lookup here uses.
        bundle.putString("category_task", "4");
        bundle.putString("module_path", "暑假线");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeSummerHomeWorkActivity.class, bundle);
        app.waitForScreen(ArrangeSummerHomeWorkActivity.class);
        app.waitFor("the line's weeks", () -> app.rows("rv_week") == 2);
        app.waitFor("the first week's contents", () -> app.rows("recycler_view") == 2);

        // Tapping tv_preview on the reading adds it; it is saved with type "6".
        app.tapItem("recycler_view", 0, "tv_preview");
        TaskData reading = TaskDataHelper.findTask("9411", "4");
        assertEquals("6", reading.getType());
        // Polled because the row redraws with its practice modes after the add.
        app.waitFor("the practice modes on the row", () -> String.join(" ", app.rowTexts("recycler_view", 0)).contains("练习模式"));

        app.tapItem("recycler_view", 1, "tv_edit");
        // Polled because the paper's questions arrive from the server after the tap.
        app.waitFor("the paper's questions", () -> TaskDataHelper.loadByQuestionCategory("9421", "4").size() == 1);
        TaskData paper = TaskDataHelper.loadByQuestionCategory("9421", "4").get(0);
        // The ids and the type ids follow the seeded questions in order: 9431/7 then 9432/8.
        assertEquals("9431,9432", paper.getPaperQuestionIds());
        assertEquals("7,8", paper.getQuestionTypeId());
        // Two counts the reading plus the paper.
        app.waitFor("two tasks in the summary", () -> app.texts().contains("2份作业"));

        app.tapItem("recycler_view", 1, "tv_edit"); // a second tap takes the paper out again
        // After the second tap, no task is left for the paper, and the summary drops back to the
        // reading alone.
        assertEquals(0, TaskDataHelper.loadByQuestionCategory("9421", "4").size());
        app.waitFor("one task in the summary", () -> app.texts().contains("1份作业"));
    }
}
