/*
 * Seeds two schools with one online exam each at different levels and opens the super teacher's
 * exam schools screen. It dismisses its tips dialog for good, which is checked in MMKV. It sets
 * province, city and level filters until only the first school is left. Then it opens that
 * school's exam list and the exam, checking the ids and counts passed to the checking screen.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.ExamListActivity;
import com.galvafen.teacher.core.activity.task.SuperExamListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 64: the super teacher's schools with online exams (of one level), a school's exams, one opened for checking. */
@RunWith(RobolectricTestRunner.class)
public class ExamsBySchoolTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void aSchoolsExamIsOpened() {
        ScreenSteps steps = new ScreenSteps("13800000064");
        steps.teacher.put("roleType", "2");
        ScreenSteps.server().insert("schools", ScreenSteps.record("id", "501", "name", "First School",
                "provinceId", "310000", "cityId", "310100", "districtId", "", "gradeId", "8"));
        // This exam belongs to the fixture's class, with 2 done of 3 and itemId "7004", which the
        // checking screen must receive.
        Map<String, Object> exam = ScreenSteps.server().insert("mockExams", ScreenSteps.record("classId",
                steps.clazz.get("id"), "className", "Class One", "schoolId", "501", "schoolName", "First School",
                "gradeTypeId", "4", "gradeName", "高一", "name", "December Mock", "status", "1", "statusName", "进行中",
                "dateStart", "2026-12-01 08:00:00", "dateEnd", "2027-12-01 08:00:00", "createAt", "2026-12-01 08:00:00",
                "flag", "1", "toPublic", "1", "publicTime", "", "num", 2, "totalNum", 3, "score", "76",
                "totalScore", "100", "time", 60, "bagId", "7003", "itemId", "7004"));
        ScreenSteps.server().insert("schools", ScreenSteps.record("id", "503", "name", "Hill School",
                "provinceId", "310000", "cityId", "310100", "districtId", "", "gradeId", "7"));
        // The second school's exam has no class, an empty score and another level, and the level
        // filter removes it.
        ScreenSteps.server().insert("mockExams", ScreenSteps.record("classId", "", "className", "1班", "schoolId", "503",
                "schoolName", "Hill School", "gradeTypeId", "1", "gradeName", "七年级", "name", "Junior Mock",
                "status", "2", "dateStart", "2026-11-01 08:00:00", "createAt", "2026-11-01 08:00:00"));

        steps.open(app, SuperExamListActivity.class, null);
        // The don't-show-again choice, then the got-it button, closes the tips dialog and stores
        // show_dialog as true.
        app.tapText("不再提示");
        app.tapText("我知道了");
        assertTrue(MmkvStore.INSTANCE.getBoolean("show_dialog"));
        // Both schools are listed before any filter is set.
        app.waitFor("the schools", () -> app.rows("cSuperSchoolListView") == 2);
        // a city of the next province picked at the same place in its list is taken
        app.tap("tvProvince");
        app.waitFor("the provinces", () -> app.texts().contains("Jiangsu"));
        // Jiangsu and Nanjing are picked first, so that switching back to Shanghai leaves a city
        // of the other province selected.
        app.tapText("Jiangsu");
        app.tap("tvCity");
        app.tapText("Nanjing");
        app.tap("tvProvince");
        app.tapText("Shanghai");
        app.tap("tvCity");
        app.tapText("Shanghai City");
        // After the province changes back, the city field shows the Shanghai city picked, not the
        // earlier one.
        assertEquals("Shanghai City", ((TextView) app.view("tvCity")).getText().toString());
        app.tap("tvGrade");
        app.tapText("高中");
        // The senior level keeps only First School.
        app.waitFor("the senior schools", () -> app.rows("cSuperSchoolListView") == 1);
        assertTrue(app.rowTexts("cSuperSchoolListView", 0).toString(), app.rowTexts("cSuperSchoolListView", 0).contains("First School"));
        app.tapItem("cSuperSchoolListView", 0, null);

        app.waitForScreen(ExamListActivity.class);
        app.waitFor("the school's exams", () -> app.rows("rv_exam_list") == 1);
        assertTrue(app.texts().contains("First School"));
        assertTrue(app.rowTexts("rv_exam_list", 0).toString(), app.rowTexts("rv_exam_list", 0).contains("December Mock"));
        app.tapItem("rv_exam_list", 0, null);
        CheckTaskActivity check = app.waitForScreen(CheckTaskActivity.class);
        // The exam's itemId, not its own id, is passed on as task_id.
        assertEquals(exam.get("itemId"), check.getIntent().getStringExtra("task_id"));
        // 1 unfinished, the gap between the exam's totalNum of 3 and its num of 2.
        assertEquals(1, check.getIntent().getIntExtra("not_finish_count", -1));
    }
}
