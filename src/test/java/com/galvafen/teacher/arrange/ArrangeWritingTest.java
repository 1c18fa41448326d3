package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeExamActivityNew;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteDetailActivity;
import com.galvafen.teacher.core.activity.arrange.WriteAddActivity;
import com.galvafen.teacher.core.activity.exam.MockExamListActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArrangeWritingTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 39: a super teacher opens a writing paper of the mock-exam list; its items are listed by kind,
     * the teacher adds the whole paper to the exam list and opens one item's detail, then goes on to make the
     * picked items a writing list; the exam list arranged, the paper's items show it was arranged once.
     */
    @Test
    public void aWritingPaperIsListedByKindAddedToTheListAndAnItemOpens() {
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000039", "secret39", "Ms Gao", "2");
        ArrangeSteps.clazz(teacher.get("id"), "501", "高一(6)班");
        server().insert("homeModules", record("id", "9301", "name", "写作专练", "channelKey", "channel-EXAM_HOME1",
                "moduleClassify", 1, "seq", 1, "mainPhoto", "", "gradeId", 0));
        server().insert("paperGroups", record("id", "9311", "name", "高一写作卷", "shortName", "写作卷",
                "type", "7", "groupType", "2", "moduleId", "9301", "gradeTypeId", "4"));
        server().insert("writeLibs", record("id", "9321", "groupId", "9311", "name", "A letter", "type", "1",
                "content", "Write a letter to a friend.", "writeLibType", "1", "writeLibTypeName", "书面表达",
                "questionsTypeId", "30", "totalScore", 15.0, "libList", java.util.Arrays.asList(
                        record("id", "93211", "type", "1", "index", 1), record("id", "93212", "type", "1", "index", 2))));
        server().insert("writeLibs", record("id", "9322", "groupId", "9311", "name", "A story", "type", "2",
                "content", "Continue the story.", "writeLibType", "2", "writeLibTypeName", "读后续写",
                "questionsTypeId", "31", "totalScore", 25.0, "libList", java.util.Arrays.asList(
                        record("id", "93221", "type", "2", "index", 1))));

        app.logIn("13800000039", "secret39");
        app.tapText("Exams");
        app.tapText("线上模考");
        openThePaper();
        assertTrue(app.texts().contains("我已布置：0次"));

        app.tapText("加入清单");
        TaskData task = TaskDataHelper.findByGroupCategoryWriteType("9311", "2", "2");
        assertNotNull("the paper in the exam list", task);
        assertEquals("7", task.getType());
        assertEquals("40", task.getTotalScore());
        assertEquals("2", task.getTime());

        app.tapItem("rv_written", 0, null); // the first kind's first item
        ArrangeWriteDetailActivity detail = app.waitForScreen(ArrangeWriteDetailActivity.class);
        assertEquals("9321", ((WrittenListBean) detail.getIntent().getSerializableExtra("write_content")).getId());

        // the picked items go on as a named writing list
        detail.finish();
        app.waitForScreen(ArrangeWriteActivity.class);
        app.tap("tv_continueArrange");
        app.waitForScreen(WriteAddActivity.class);
        app.tap("confirm"); // the tips on writing lists
        app.waitFor("the paper's kinds", () -> app.rows("rv_list") == 2);
        app.tap("tv_action"); // 全不选: the paper's items were picked with the paper
        app.tap("tv_action"); // 全选
        assertEquals("2题", ((TextView) app.view("tv_question_count")).getText().toString());
        app.tap("tv_preview");
        app.tap("continue_bottom");
        assertEquals("继续布置其它内容", ((TextView) app.view("continue_bottom")).getText().toString());

        // the exam list arranged to the teacher's class: the paper's items count it when the paper opens again
        app.current().onBackPressed();
        app.waitForScreen(ArrangeWriteActivity.class);
        app.tap("iv_batchEdit");
        app.waitForScreen(ArrangeExamActivityNew.class);
        app.tap("nextStep");
        app.waitFor("the own class", () -> app.rows("rv_my_class") == 1);
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the exam on the server", () -> !server().table("homeworkBags").isEmpty());
        app.waitForScreen(MainActivity.class);
        openThePaper();
        assertTrue(app.texts().contains("我已布置：1次"));
    }

    /** From the online tab: the arrange button's paper list, the writing paper opened. */
    private void openThePaper() {
        app.tap("iv_arrange_exam");
        app.waitForScreen(MockExamListActivity.class);
        app.waitFor("the module's papers", () -> app.rows("rv_paper_module") == 1);
        app.tapItem("rv_paper_module", 0, null);
        app.waitForScreen(ArrangeWriteActivity.class);
        app.waitFor("the paper's two kinds", () -> app.rows("rv_data") == 2);
    }
}
