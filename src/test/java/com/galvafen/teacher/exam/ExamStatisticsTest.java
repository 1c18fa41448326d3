/*
 * Sets up a super teacher's school directly on the server: school 501, an admin teacher with
 * roleType "2", the admin's class, a mock exam on it and three students, two of whom hand in. The
 * test logs in and goes from the school list through ExamSchoolDetailsActivity into
 * CheckTaskActivity. It checks the statistics tab against figures derived from the two results. It
 * then follows the error words into FlutterAppActivity and inspects the route it was given.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.exam.ExamSchoolDetailsActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.FlutterAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class ExamStatisticsTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 79: a super teacher checks a school's mock exam: its statistics give who sat it, the average, each
     * question type and the words the students got wrong, which go on to be arranged.
     */
    @Test
    public void superTeacherReadsAMockExamsStatistics() {
        BackendState server = BackendHostedApp.backend.state();
        server.insert("schools", new LinkedHashMap<>(Map.of("id", "501", "name", "First School", "provinceId", "",
                "cityId", "", "districtId", "", "gradeId", "8")));
        Map<String, Object> admin = server.addTeacher("13800000027", "secret1");
        server.setSchool(admin, "Director Zhou", "501", "First School");
        admin.put("roleType", "2");
        Map<String, Object> clazz = server.insert("classes", new LinkedHashMap<>(Map.of("name", "3班", "gradeId", "4",
                "teacherId", admin.get("id"), "schoolId", "501")));
        Map<String, Object> exam = ExamSteps.mockExam(clazz, "December Mock", "1");
        ExamSteps.sat(exam, ExamSteps.student(clazz, "Ann"), 90, 45, 45);
        ExamSteps.sat(exam, ExamSteps.student(clazz, "Ben"), 40, 30, 10);
        // Cai joins but never sits, making the one absent student and the 3 in 2/3.
        ExamSteps.student(clazz, "Cai");

        app.logIn("13800000027", "secret1");
        app.tapText("Exams");
        app.tapText("线上模考");
        app.waitFor("the schools", () -> app.texts().contains("First School"));
        app.tapText("最近考试：" + exam.get("dateStart"));
        app.waitForScreen(ExamSchoolDetailsActivity.class);
        app.waitFor("the school's mock exams", () -> app.texts().contains("December Mock"));
        app.tapText("December Mock");
        app.waitForScreen(CheckTaskActivity.class);
        // tapTab throws AssertionError until the tab exists, so the tap is retried inside the
        // wait.
        app.waitFor("the exam's statistics page", () -> {
            try {
                app.tapTab("统计报告");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // 65 is the mean score rate of the two who sat, (90 + 40) / 2.
        app.waitFor("the exam's statistics", () -> app.texts().contains("65/100"));
        assertTrue(app.texts().contains("2/3"));
        assertTrue(app.texts().contains("缺考：1人"));
        app.waitFor("the question types", () -> app.rows("recycler_question_class") == 3);
        assertTrue(app.rowTexts("recycler_question_class", 1).contains("听力"));
        // 27.5, 45 and 10 match the 阅读 scores 45 and 10: their mean, highest and lowest.
        assertTrue(app.rowTexts("recycler_question_class_detail", 2).toString(),
                app.rowTexts("recycler_question_class_detail", 2).containsAll(java.util.List.of("27.5", "45", "10")));
        // 65, 90 and 40 are the mean, highest and lowest of the two score rates.
        assertTrue(app.rowTexts("recycler_class_detail", 1).toString(),
                app.rowTexts("recycler_class_detail", 1).containsAll(java.util.List.of("65", "90", "40")));

        app.waitFor("the error words", () -> app.view("tv_arrange_error_words").getVisibility() == View.VISIBLE);
        app.tap("tv_arrange_error_words");
        String route = app.waitForScreen(FlutterAppActivity.class).getIntent().getStringExtra("extra_route");
        // Ann, at 90, contributes "apple" and Ben, under 60, "apple,orange", so the route should
        // carry apple with count 2 and orange with count 1.
        assertTrue(route, route.contains("\"errorCount\":2,\"rate\":0.0,\"wordName\":\"apple\"")
                && route.contains("\"errorCount\":1,\"rate\":0.0,\"wordName\":\"orange\""));
    }
}
