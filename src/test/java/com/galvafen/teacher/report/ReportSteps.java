package com.galvafen.teacher.report;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.R;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteDetailActivity;
import com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.TaskBagDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendState;

/**
 * What the server holds for the report tests: a teacher's class with students, a bag arranged for it
 * (records as the arrange submit leaves them) and the results the students handed in from their app.
 */
final class ReportSteps {
    static final long DAY = 24L * 3600 * 1000;

    final Map<String, Object> teacher;
    final Map<String, Object> clazz;
    final Map<String, Object> bag;
    final Map<String, Object> item;
    final Map<String, Object> ann;
    final Map<String, Object> ben;
    final Map<String, Object> cai;

    /** Class One with Ann (finished, 90%), Ben (finished, 50%) and Cai (not started), on one running bag of one item. */
    ReportSteps(String phone) {
        teacher = server().addTeacher(phone, "secret");
        server().setSchool(teacher, "Ms Check", "501", "First School");
        clazz = server().insert("classes", record("name", "Class One", "gradeId", "7", "year", "2026",
                "enrollmentYear", 2026, "sequence", "100200", "allowJoin", "1", "teacherId", teacher.get("id"),
                "schoolId", "501", "createAt", time(0)));
        ann = student("Ann", "1");
        ben = student("Ben", "1");
        cai = student("Cai", "0");
        bag = server().insert("homeworkBags", record("teacherId", teacher.get("id"), "clazzId", clazz.get("id"),
                "clazzName", "Class One", "name", "Unit 3 homework", "category", "1", "dateStart", time(-DAY),
                "dateEnd", time(2 * DAY), "status", "1", "minFinishRate", "", "answerTimes", "1", "expireRedo", "1",
                "toPublic", "0", "publicTime", "", "studentIds", "", "createAt", time(-DAY), "updateAt", time(-DAY)));
        item = item("Unit 3 reading", 20.0);
        result(item, ann, 90);
        result(item, ben, 50);
    }

    Map<String, Object> student(String name, String memberType) {
        return server().insert("students", record("clazzId", clazz.get("id"), "realName", name, "name", name,
                "status", 1, "memberType", memberType, "expire", "0"));
    }

    Map<String, Object> item(String name, double totalScore) {
        Map<String, Object> item = server().insert("homeworkItems", record("bagId", bag.get("id"),
                "clazzId", clazz.get("id"), "clazzName", "Class One", "teacherId", teacher.get("id"), "name", name,
                "type", "questionList", "flag", "1", "typeList", "", "paperGroupId", "", "dateStart", bag.get("dateStart"),
                "dateEnd", bag.get("dateEnd"), "toPublic", 0, "publicTime", "", "totalScore", totalScore, "category", 1,
                "status", "1", "createAt", time(-DAY), "updateAt", time(-DAY)));
        item.put("itemId", item.get("id"));
        String ids = String.valueOf(bag.getOrDefault("itemIds", ""));
        bag.put("itemIds", ids.isEmpty() ? String.valueOf(item.get("id")) : ids + "," + item.get("id"));
        bag.put("itemNum", server().where("homeworkItems", "bagId", bag.get("id")).size());
        return item;
    }

    /** A finished item as the student's app hands it in. */
    void result(Map<String, Object> item, Map<String, Object> student, double scoreRate) {
        server().insert("homeworkResults", record("itemId", item.get("id"), "bagId", item.get("bagId"),
                "clazzId", item.get("clazzId"), "studentId", student.get("id"), "finish", 100.0,
                "scoreRate", scoreRate, "submitAt", time(-3600_000), "wasteTime", 300));
    }

    /** A student's answer to one part of an item (a word, a question, a text ...), as the student's app hands it in. */
    Map<String, Object> answerTo(Map<String, Object> item, Object questionsId, Map<String, Object> student, Object... more) {
        Map<String, Object> answer = record("itemId", item.get("id"), "questionsId", questionsId,
                "userId", student.get("id"), "createAt", time(-3600_000));
        answer.putAll(record(more));
        return server().insert("itemAnswers", answer);
    }

    /** Opens the content tab of the item's check screen. */
    void openContent(AppDriver app) {
        openItem(app);
        app.tapTab("内容讲评");
    }

    /**
     * Opens the content tab's written item at its 学生作答 part. The detail screen keeps the answers that had come back
     * when it was opened, so, as a user would, this waits out the loading indicator over the tab, and goes back and
     * opens the item again until the given students' rows show.
     */
    static void openStudentAnswers(AppDriver app, int students) {
        app.waitFor("the students' answers", () -> {
            if (app.dialog() != null) {
                return false;
            }
            app.view("tv_statistics_detail").performClick();
            app.waitForScreen(ArrangeWriteDetailActivity.class);
            app.tapText("学生作答");
            if (app.rows("recycler") >= students) {
                return true;
            }
            app.current().onBackPressed();
            app.settle();
            return false;
        });
    }

    /** Logs in and opens the bag from the home list. */
    TaskBagDetailActivity openBag(AppDriver app) {
        app.logIn(String.valueOf(teacher.get("phone")), "secret");
        app.waitFor("the home's bags", () -> app.texts().contains("Unit 3 homework"));
        app.tapItem("rv_task_bag", 0, null);
        TaskBagDetailActivity detail = app.waitForScreen(TaskBagDetailActivity.class);
        app.waitFor("the bag's items", () -> app.texts().contains("Unit 3 homework")
                && ((RecyclerView) app.view("rv_task_detail")).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Logs in, opens the bag and its first item's check screen. */
    CheckTaskActivity openItem(AppDriver app) {
        openBag(app);
        app.tapItem("rv_task_detail", 0, null);
        CheckTaskActivity check = app.waitForScreen(CheckTaskActivity.class);
        app.waitFor("the item's students", () -> check.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) check.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return check;
    }

    /**
     * As the school's super teacher: a running mock exam of Class One (its answers are the item's results) opened
     * for checking from the online exam tab. Returns the exam.
     */
    Map<String, Object> openMockExam(AppDriver app) {
        teacher.put("roleType", "2");
        server().insert("schools", record("id", "501", "name", "First School",
                "provinceId", "", "cityId", "", "districtId", "", "gradeId", "8"));
        Map<String, Object> exam = server().insert("mockExams", record("classId", clazz.get("id"),
                "className", "Class One", "schoolId", "501", "schoolName", "First School", "gradeTypeId", "4",
                "gradeName", "高一", "name", "December Mock", "status", "1", "statusName", "进行中",
                "dateStart", time(-DAY), "dateEnd", time(2 * DAY),
                "createAt", time(-DAY), "flag", "1", "toPublic", "1", "publicTime", "",
                "num", 2, "totalNum", 3, "score", "76", "totalScore", "100", "time", 60));
        exam.put("bagId", bag.get("id"));
        exam.put("itemId", item.get("id"));
    
        app.logIn(String.valueOf(teacher.get("phone")), "secret");
        app.tapText("Exams");
        app.tapText("线上模考");
        app.waitFor("the schools", () -> app.texts().contains("First School"));
        app.tapText("最近考试：" + exam.get("dateStart")); // the row of the school on the online tab
        app.waitForScreen(ExamSchoolDetailsActivity.class);
        app.waitFor("the school's mock exams", () -> app.texts().contains("December Mock"));
        app.tapText("December Mock");
        app.waitForScreen(CheckTaskActivity.class);
        app.waitFor("the exam's figures", () -> app.texts().contains("还有 1 人未完成") || app.texts().toString().contains("2/3人"));
        return exam;
    }

    /** The result the student handed in for the item. */
    static Map<String, Object> answer(Map<String, Object> item, Map<String, Object> student) {
        for (Map<String, Object> result : server().where("homeworkResults", "itemId", item.get("id"))) {
            if (result.get("studentId").equals(student.get("id"))) {
                return result;
            }
        }
        return null;
    }

    static BackendState server() {
        return BackendHostedApp.backend.state();
    }

    static List<Map<String, Object>> table(String name) {
        return server().table(name);
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    static String time(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + fromNow));
    }
}
