package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.arrange.AddClassActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeExamActivityNew;
import com.galvafen.teacher.core.activity.common.ChoiceSchoolActivity;
import com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity;
import com.galvafen.teacher.core.activity.exam.MockExamListActivity;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArrangeMockExamTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 44, 33 and 30 (timed exam): a super teacher opens Exams > 线上模考 > 布置考试, adds a paper of the
     * module, opens the exam list, adds the 高一 classes of another school and arranges: the server holds
     * one bag per class with the paper's questions, and the picked papers are gone from the phone. The paper
     * arranged again to the teacher's own class goes to that class.
     */
    @Test
    public void superTeacherArrangesMockExamPaperToAnotherSchoolsClasses() {
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000031", "secret31", "Ms Wu", "2");
        Map<String, Object> own = ArrangeSteps.clazz(teacher.get("id"), "501", "高一(9)班");
        ArrangeSteps.school("502", "Second School", "8");
        Map<String, Object> other = server().addTeacher("13800000032", "secret32");
        Map<String, Object> class1 = ArrangeSteps.clazz(other.get("id"), "502", "高一(1)班");
        ArrangeSteps.student(class1, "Li Lei");
        ArrangeSteps.clazz(other.get("id"), "502", "高一(2)班");
        server().insert("homeModules", record("id", "9001", "name", "期末模考", "channelKey", "channel-EXAM_HOME1",
                "moduleClassify", 1, "seq", 1, "mainPhoto", "", "gradeId", 0));
        server().insert("paperGroups", record("id", "9101", "name", "高一期末模拟卷一", "shortName", "期末卷一",
                "type", "1", "groupType", "1", "moduleId", "9001", "gradeTypeId", "4"));
        server().insert("paperQuestions", record("id", "9201", "groupId", "9101", "name", "听力", "questionsTypeId", 2));
        server().insert("paperQuestions", record("id", "9202", "groupId", "9101", "name", "阅读", "questionsTypeId", 5));

        app.logIn("13800000031", "secret31");
        app.tapText("Exams");
        app.tapText("线上模考");
        addThePaperToTheExamList();

        app.tap("iv_task_list");
        app.waitForScreen(ArrangeExamActivityNew.class);
        assertEquals(1, app.rows("rv_task"));
        app.tap("nextStep");
        app.tap("cb_other_class");
        app.tap("tv_add_school");
        app.waitForScreen(AddClassActivity.class);
        app.tap("choice_school");
        pickTheSchool("Second");
        app.waitForScreen(AddClassActivity.class);
        app.tap("choice_grade");
        app.tapItem("list", 0, null);
        app.waitFor("the school's two classes", () -> app.rows("rv_class") == 2);
        app.tap("tv_action");
        app.waitForScreen(ArrangeExamActivityNew.class);
        assertEquals(1, app.rows("rv_other_class"));
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the exam on the server", () -> server().table("homeworkBags").size() == 2);

        List<Map<String, Object>> bags = server().table("homeworkBags");
        assertEquals(class1.get("id"), bags.get(0).get("clazzId"));
        assertEquals("高一(2)班", bags.get(1).get("clazzName"));
        assertEquals("5", bags.get(0).get("category"));
        Map<String, Object> item = server().where("homeworkItems", "bagId", bags.get(0).get("id")).get(0);
        assertEquals("9101", item.get("paperQuestionIds"));
        assertEquals("限时模考", item.get("type"));
        app.waitFor("the arranged papers cleared", () -> ListUtils.isEmpty(TaskDataHelper.loadByCategory("2")));

        // the same paper again, to the teacher's own class (step 2's own classes)
        app.waitForScreen(MainActivity.class);
        app.tapText("线上模考");
        addThePaperToTheExamList();
        app.tap("iv_task_list");
        app.waitForScreen(ArrangeExamActivityNew.class);
        app.tap("nextStep");
        app.waitFor("the own class, picked as every class starts", () -> app.rows("rv_my_class") == 1);
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the exam to the own class", () -> server().table("homeworkBags").size() == 3);
        assertEquals(own.get("id"), server().table("homeworkBags").get(2).get("clazzId"));

        // The arranged exam is the school's mock exam on the online tab, and opens for checking.
        app.start(com.galvafen.teacher.core.activity.SplashActivity.class);
        app.waitForScreen(com.galvafen.teacher.core.activity.MainActivity.class);
        app.tapText("Exams");
        app.tapText("线上模考");
        app.waitFor("the school with the exam", () -> app.texts().contains("Second School"));
        app.tapText("Second School");
        app.waitForScreen(com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity.class);
        app.waitFor("the arranged exam", () -> app.texts().contains(bags.get(0).get("name")));
        assertEquals(true, app.texts().contains("高一(1)班   0/1人   0/0分"));
        app.tapText("高一(1)班   0/1人   0/0分");
        app.waitForScreen(com.galvafen.teacher.core.activity.task.CheckTaskActivity.class);
        app.waitFor("the arranged exam checked", () -> app.texts().toString().contains("0/1人"));

        // A school picked on the paper list is kept: the list opened again is the picked school's.
        ArrangeSteps.school("503", "北京:Third School(海淀)", "8");
        app.current().finish();
        app.waitForScreen(ExamSchoolDetailsActivity.class).finish();
        app.waitForScreen(MainActivity.class);
        app.tap("iv_arrange_exam");
        app.waitForScreen(MockExamListActivity.class);
        app.tap("cl_change_school");
        pickTheSchool("Third");
        app.waitForScreen(MockExamListActivity.class);
        assertTrue(app.texts().contains("当前学校：Third School"));
        app.current().finish();
        app.waitForScreen(MainActivity.class);
        app.tap("iv_arrange_exam");
        app.waitForScreen(MockExamListActivity.class);
        assertTrue(app.describe(), app.texts().contains("当前学校：Third School"));
    }

    /** On the school search: the one school found by the query is picked. */
    private void pickTheSchool(String query) {
        app.waitForScreen(ChoiceSchoolActivity.class);
        app.waitFor("the found school", () -> {
            app.type("et_query_school", query);
            return app.rows("rv_school") == 1;
        });
        app.tapItem("rv_school", 0, null);
    }

    /** From the online tab: the arrange button's paper list, the module's one paper added to the exam list. */
    private void addThePaperToTheExamList() {
        app.tap("iv_arrange_exam");
        app.waitForScreen(MockExamListActivity.class);
        app.waitFor("the module's papers", () -> app.rows("rv_paper_module") == 1);
        app.tapItem("rv_paper_module", 0, "btn_see");
        app.waitFor("the paper in the exam list", () -> !ListUtils.isEmpty(TaskDataHelper.loadByCategory("2")));
    }
}
