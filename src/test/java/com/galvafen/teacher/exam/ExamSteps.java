package com.galvafen.teacher.exam;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.area.ScreenSchoolActivity;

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

    /** A student of the class, as the student's app registers. */
    static Map<String, Object> student(Map<String, Object> clazz, String name) {
        Map<String, Object> student = new LinkedHashMap<>(Map.of("clazzId", clazz.get("id"), "realName", name, "name", name,
                "status", 1, "memberType", "1", "expire", "0"));
        return BackendHostedApp.backend.state().insert("students", student);
    }

    /** The student's mock exam as the student's app hands it in: the score rate, and the score on each question. */
    static void sat(Map<String, Object> exam, Map<String, Object> student, double scoreRate, double... questionScores) {
        Map<String, Object> result = new LinkedHashMap<>(Map.of("itemId", exam.get("itemId"), "bagId", exam.get("bagId"),
                "clazzId", exam.get("classId"), "studentId", student.get("id"), "finish", 100.0, "scoreRate", scoreRate,
                "submitAt", "2026-12-11 09:00:00", "wrongWords", scoreRate < 60 ? "apple,orange" : "apple"));
        BackendHostedApp.backend.state().insert("homeworkResults", result);
        String[][] questions = {{"q1", "2", "听力"}, {"q2", "5", "阅读"}};
        for (int i = 0; i < questionScores.length; i++) {
            BackendHostedApp.backend.state().insert("examAnswers", new LinkedHashMap<>(Map.of("itemId", exam.get("itemId"),
                    "studentId", student.get("id"), "questionId", questions[i][0], "name", questions[i][2] + "第" + (i + 1) + "题",
                    "questionsTypeId", questions[i][1], "questionsTypeName", questions[i][2], "score", questionScores[i],
                    "totalScore", 50.0)));
        }
    }

    /**
     * A super teacher's school among two of one area: a colleague's class there (returned) and a school with
     * nothing to show.
     */
    static Map<String, Object> superTeachersSchool(String colleaguePhone) {
        area("31", "0", "Zhejiang");
        area("3101", "31", "Hangzhou");
        area("310106", "3101", "Xihu");
        BackendHostedApp.backend.state().insert("schools", new LinkedHashMap<>(Map.of("id", "501", "name", "First School",
                "provinceId", "31", "cityId", "3101", "districtId", "310106", "gradeId", "8")));
        BackendHostedApp.backend.state().insert("schools", new LinkedHashMap<>(Map.of("id", "502", "name", "Quiet School",
                "provinceId", "31", "cityId", "3101", "districtId", "310106", "gradeId", "8")));
        Map<String, Object> colleague = BackendHostedApp.backend.state().addTeacher(colleaguePhone, "secret9");
        BackendHostedApp.backend.state().setSchool(colleague, "Mr Wang", "501", "First School");
        return BackendHostedApp.backend.state().insert("classes", new LinkedHashMap<>(
                Map.of("name", "3班", "gradeId", "4", "teacherId", colleague.get("id"), "schoolId", "501")));
    }

    /** A class of a junior-high school (level 初中) of the same area. */
    static Map<String, Object> juniorSchoolClass() {
        BackendHostedApp.backend.state().insert("schools", new LinkedHashMap<>(Map.of("id", "503", "name", "Hill School",
                "provinceId", "31", "cityId", "3101", "districtId", "310106", "gradeId", "7")));
        return BackendHostedApp.backend.state().insert("classes", new LinkedHashMap<>(
                Map.of("name", "1班", "gradeId", "1", "teacherId", "", "schoolId", "503")));
    }

    /** Filters the school list shown by this adapter to one level on the screening page (its tab's filter icon). */
    static void filterByLevel(AppDriver app, Class<?> adapterType, String levelButton) {
        android.view.View list = find(app.current().getWindow().getDecorView(), adapterType);
        android.view.View filter = null;
        for (android.view.View page = list; filter == null; page = (android.view.View) page.getParent()) {
            filter = page.findViewById(R.id.iv_scree);
        }
        filter.performClick();
        app.waitForScreen(ScreenSchoolActivity.class);
        app.tap(levelButton);
        app.tap("tv_confirm");
        app.waitForScreen(MainActivity.class);
    }

    private static androidx.recyclerview.widget.RecyclerView find(android.view.View view, Class<?> adapterType) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && adapterType.isInstance(((androidx.recyclerview.widget.RecyclerView) view).getAdapter())) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found =
                        find(((android.view.ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in as the school's super teacher and opens the Exams tab. */
    static void logInAsSuperTeacher(AppDriver app, String phone) {
        Map<String, Object> admin = BackendHostedApp.backend.state().addTeacher(phone, "secret1");
        BackendHostedApp.backend.state().setSchool(admin, "Director Zhou", "501", "First School");
        admin.put("roleType", "2");
        app.logIn(phone, "secret1");
        app.tapText("Exams");
    }

    /** Taps the first row of the school list shown by this adapter (the online and room tabs' lists bear one id). */
    static boolean tapFirstSchool(android.view.View view, Class<?> adapterType) {
        return AppDriver.laidOut(find(view, adapterType)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The texts of every row of the school list shown by this adapter. */
    static java.util.List<String> schoolTexts(AppDriver app, Class<?> adapterType) {
        app.pass(java.time.Duration.ofMillis(20));
        return AppDriver.textsOf(AppDriver.laidOut(find(app.current().getWindow().getDecorView(), adapterType)));
    }

    private static void area(String id, String pid, String name) {
        BackendHostedApp.backend.state().insert("areas", new LinkedHashMap<>(Map.of("id", id, "pid", pid, "name", name,
                "letter", name.substring(0, 1))));
    }
}
