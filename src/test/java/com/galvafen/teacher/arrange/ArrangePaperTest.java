package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.ArrangePaperActivity;
import com.galvafen.teacher.core.activity.arrange.ChangeBookActivity;
import com.galvafen.teacher.core.activity.arrange.PaperDetailActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangePaperTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 34 and 35: the paper picker (opened with the intent the arrange screen's module list builds for a
     * textbook-paper module) has no book yet; the teacher changes the book (a grade, then a book of a version),
     * the picker shows a tab per unit of that book with its papers; a paper is added and the arrange button
     * opens the homework list with it. The exam-paper picker lists a grade's papers; one opens and is added.
     */
    @Test
    public void aBookIsChosenThenAPaperOfItsUnitIsAddedToTheHomeworkList() {
        ArrangeSteps.teacher("13800000039", "secret39", "Mr He", "1").put("provinceId", "11");
        server().insert("entranceModules", record("id", "9900", "pid", "0", "name", "人教版", "type", "0"));
        server().insert("entranceModules", record("id", "9901", "pid", "9900", "name", "必修一", "type", "3", "gradeTypeId", 4));
        server().insert("entranceModules", record("id", "9902", "pid", "9900", "name", "必修二", "type", "3", "gradeTypeId", 5));
        server().insert("entranceModules", record("id", "9910", "pid", "9902", "name", "Unit 1", "type", "11"));
        server().insert("paperGroups", record("id", "9911", "name", "Unit 1 练习一", "shortName", "练习一",
                "type", "1", "groupType", "1", "moduleId", "9910"));
        server().insert("paperQuestions", record("id", "9912", "groupId", "9911", "name", "听力", "questionsTypeId", 2));
        server().insert("paperQuestions", record("id", "9913", "groupId", "9911", "name", "阅读", "questionsTypeId", 5));
        server().insert("paperGroups", record("id", "9921", "name", "高一通用卷", "shortName", "高一通用卷",
                "type", "1", "groupType", "1", "gradeTypeId", "4", "selectType", "0"));
        server().insert("paperGroups", record("id", "9922", "name", "高二通用卷", "shortName", "高二通用卷",
                "type", "1", "groupType", "1", "gradeTypeId", "5", "selectType", "0"));
        server().insert("paperQuestions", record("id", "9923", "groupId", "9921", "name", "听力", "questionsTypeId", 2));

        app.logIn("13800000039", "secret39");
        Bundle module = new Bundle();
        module.putString("module_id", "9800");
        module.putString("category_id", "3");
        module.putString("paper_type", "11");
        module.putString("module_name", "同步练习");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangePaperActivity.class, module);
        app.waitForScreen(ArrangePaperActivity.class);
        app.waitFor("the change-book button", () -> app.view("change_book").getVisibility() == View.VISIBLE);
        app.tap("change_book");
        app.waitForScreen(ChangeBookActivity.class);
        app.waitFor("the books of the section", () -> app.texts().contains("必修一") && app.texts().contains("必修二"));
        app.tapItem("recycler_view", 2, null); // the grades: 全部, 高一, 高二, 高三
        app.waitFor("the books of the grade", () -> !app.texts().contains("必修一") && app.texts().contains("必修二"));
        app.tapText("必修二");

        app.waitForScreen(ArrangePaperActivity.class);
        assertEquals("9902", MmkvStore.INSTANCE.getString("book_id"));
        app.waitFor("the unit's papers", () -> app.rows("papers_rv") == 1);
        // only the words of the state it is in: no failure or no-papers note over the papers
        assertEquals(View.GONE, app.view("error_message").getVisibility());
        assertEquals(View.GONE, app.view("tv_no_papers").getVisibility());
        app.tapItem("papers_rv", 0, "btn_see");
        List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory("9911", "1");
        assertEquals("练习一", tasks.get(0).getQuestionName());
        assertEquals("9912,9913", tasks.get(0).getPaperQuestionIds());
        assertEquals("2,5", tasks.get(0).getQuestionTypeId());

        app.tap("button_arrange");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals(1, app.rows("rv_task"));

        // the exam-paper picker (opened as the exams-by-school screen opens it): a grade's common papers,
        // one opened and added to the exam list
        Bundle exams = new Bundle();
        exams.putString("module_name", "布置考试");
        exams.putString("paper_type", "100");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangePaperActivity.class, exams);
        app.waitForScreen(ArrangePaperActivity.class);
        app.waitFor("高一's common papers", () -> app.rows("papers_rv") == 1);
        app.tapItem("papers_rv", 0, null);
        app.waitForScreen(PaperDetailActivity.class);
        app.tap("tv_arrange");
        assertEquals("高一通用卷", TaskDataHelper.loadByQuestionCategory("9921", "2").get(0).getQuestionName());
    }
}
