/*
 * Seeds one item worth 20 points for the ScreenSteps class and results on it for both students: 90
 * for the first and 95 for the second. The first student's report is opened with the extras its
 * screen reads. It is expected to show rank 2 (第2名), 90% of 20 = 18 points (18/20分), and the
 * teacher's seeded review. The test then sends the work back through the more menu and a confirm.
 * It waits for the backend to set homeworkState to "1" on that result, then checks the Flutter
 * screen's route for homeworkUrge and the student id, and the toast.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.task.StudentReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 58 (the native report): one student's result on an item, the teacher's reviews, and the work sent back. */
@RunWith(RobolectricTestRunner.class)
public class StudentReportTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void aStudentsReportShowsTheRankAndSendsTheWorkBack() {
        ScreenSteps steps = new ScreenSteps("13800000058");
        Map<String, Object> item = ScreenSteps.server().insert("homeworkItems", ScreenSteps.record("bagId", "7002",
                "clazzId", steps.clazz.get("id"), "name", "Unit 3 reading", "flag", "1", "totalScore", 20.0,
                "category", 1, "status", "1"));
        // Kept so the wait below can watch this result's homeworkState change.
        Map<String, Object> ann = result(item, steps.ann, 90);
        // A higher rate than the first student's puts the first student in second place.
        result(item, steps.ben, 95);
        ScreenSteps.server().insert("homeworkReviews", ScreenSteps.record("itemId", item.get("id"),
                "userId", steps.ann.get("id"), "content", "Read the second paragraph again", "createAt", "2026-12-01 09:00:00"));

        Bundle extras = new Bundle();
        extras.putString("task_id", String.valueOf(item.get("id")));
        extras.putString("student_id", String.valueOf(steps.ann.get("id")));
        extras.putString("student_name", "Ann");
        extras.putString("flag", "1");
        extras.putString("category_id", "1");
        extras.putString("task_status", "1");
        extras.putString("home_work_status", "0");
        extras.putString("task_name", "Unit 3 reading");
        extras.putString("task_complete_rate", "100%");
        extras.putString("task_complete_time", "5分钟");
        steps.open(app, StudentReportActivity.class, extras);
        app.waitFor("Ann's figures", () -> app.texts().contains("第2名"));
        // 0.90 × 20 points = 18.
        assertTrue(app.texts().contains("18/20分"));
        app.waitFor("the teacher's review", () -> app.texts().contains("Read the second paragraph again"));

        app.tap("iv_more");
        app.tapText("打回重做");
        app.tapText("确定");
        // Polls the result map itself, which the backend is expected to update when the work is
        // sent back.
        app.waitFor("the work sent back", () -> "1".equals(ann.get("homeworkState")));
        FlutterAppActivity urge = app.waitForScreen(FlutterAppActivity.class);
        String route = urge.getIntent().getStringExtra("extra_route");
        assertTrue(route, route.contains("homeworkUrge") && route.contains(String.valueOf(steps.ann.get("id"))));
        assertEquals("作业打回成功", app.lastToast());
    }

    /**
     * Inserts a result on the item with bagId 7002, the same as the item's, and the item's
     * clazzId, and returns the result's map.
     */
    private Map<String, Object> result(Map<String, Object> item, Map<String, Object> student, double scoreRate) {
        return ScreenSteps.server().insert("homeworkResults", ScreenSteps.record("itemId", item.get("id"),
                "bagId", "7002", "clazzId", item.get("clazzId"), "studentId", student.get("id"), "finish", 100.0,
                "scoreRate", scoreRate, "submitAt", "2026-12-01 08:00:00", "wasteTime", 300));
    }
}
