package com.galvafen.teacher.exam;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Steps the exam tests share: the teacher's class (made in the app) and the exams the server holds for it. */
final class ExamSteps {
    private ExamSteps() {
    }

    /** The app started again (the Exams tab reads the classes when the main screen opens). */
    static void restart(AppDriver app) {
        app.start(SplashActivity.class);
        app.waitForScreen(MainActivity.class);
    }

    /** A computer-room exam of the class, as the exam system leaves it once evaluated. */
    static Map<String, Object> roomExam(Map<String, Object> clazz, String testName, String dateStart) {
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("batchNum", "B-" + testName.hashCode());
        exam.put("clazzId", clazz.get("id"));
        exam.put("clazzName", clazz.get("name"));
        exam.put("schoolId", clazz.get("schoolId"));
        exam.put("gradeId", clazz.get("gradeId"));
        exam.put("testName", testName);
        exam.put("paperGroupName", "Paper A");
        exam.put("groupId", "g1");
        exam.put("dateStart", dateStart);
        exam.put("dateEnd", dateStart);
        exam.put("createAt", dateStart);
        exam.put("evaluateFlag", 1);
        exam.put("count", 30);
        exam.put("totalCount", 32);
        exam.put("avgScore", 85.5);
        exam.put("totalScore", 100.0);
        exam.put("downloadOffline", false);
        Map<String, Object> stored = BackendHostedApp.backend.state().insert("roomExams", exam);
        stored.put("examId", stored.get("id"));
        return stored;
    }

    /** An online mock exam the school's super teacher arranged for the class. */
    static Map<String, Object> mockExam(Map<String, Object> clazz, String name, String status) {
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("classId", clazz.get("id"));
        exam.put("className", clazz.get("name"));
        exam.put("schoolId", clazz.get("schoolId"));
        exam.put("schoolName", "First School");
        exam.put("gradeTypeId", "4");
        exam.put("gradeName", "高一");
        exam.put("name", name);
        exam.put("status", status);
        exam.put("statusName", "1".equals(status) ? "进行中" : "已结束");
        exam.put("dateStart", "2026-12-10 08:00:00");
        exam.put("dateEnd", "2026-12-20 18:00:00");
        exam.put("createAt", "2026-12-09 10:00:00");
        exam.put("flag", "1");
        exam.put("toPublic", "1");
        exam.put("publicTime", "");
        exam.put("num", 20);
        exam.put("totalNum", 32);
        exam.put("score", "76");
        exam.put("totalScore", "100");
        exam.put("time", 60);
        Map<String, Object> stored = BackendHostedApp.backend.state().insert("mockExams", exam);
        stored.put("bagId", "bag-" + stored.get("id"));
        stored.put("itemId", "item-" + stored.get("id"));
        return stored;
    }
}
