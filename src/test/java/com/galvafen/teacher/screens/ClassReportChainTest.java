/*
 * Seeds one homework item dated yesterday with results for seven students: one high, one low and
 * five in between. It walks from the class report to its task report and the full list of best
 * students, then to the top student's own report and homework. Last it opens the class task report
 * as a class's statistics would, for the last week. Each screen's check waits until its texts or
 * rows appear.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.AllStudentActivity;
import com.galvafen.teacher.core.activity.task.ClassTaskReportActivity;
import com.galvafen.teacher.core.activity.task.ReportActivity;
import com.galvafen.teacher.core.activity.task.StudentTaskReportActivity;
import com.galvafen.teacher.core.activity.task.TaskReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Job 60: a class's homework report over the last month (the report screen, then its task report), its best students
 * in full, one student's report and homework; and the class report as a class's statistics open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassReportChainTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void theClassReportLeadsToAStudentsReport() {
        ScreenSteps steps = new ScreenSteps("13800000060");
        // Yesterday's time puts the item inside both the last month and the last week that the two
        // reports cover.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        // The item's bagId "7001" is the same bag each result below is filed under.
        Map<String, Object> item = ScreenSteps.server().insert("homeworkItems", ScreenSteps.record("bagId", "7001",
                "clazzId", steps.clazz.get("id"), "clazzName", "Class One", "teacherId", steps.teacher.get("id"),
                "name", "Unit 3 reading", "type", "questionList", "flag", "1", "dateStart", yesterday,
                "dateEnd", yesterday, "category", 1, "status", "1"));
        result(item, steps.ann, 90);
        result(item, steps.ben, 20);
        // Five more students at 80 give seven results in all: six at 80 or more, one at 20.
        for (String name : new String[]{"Cai", "Dan", "Eve", "Fay", "Gus"}) {
            result(item, steps.student(name), 80);
        }

        steps.open(app, ReportActivity.class, null);
        app.waitFor("the class's month", () -> app.texts().contains("在此期间,Class One共布置了1份作业"));
        app.tap("task_report");
        app.waitForScreen(TaskReportActivity.class);
        app.waitFor("the class's month", () -> app.texts().contains("在此期间,Class One共布置了1份作业"));
        app.tap("iv_expand_bottom");
        // The expand button reveals the full list of all seven students.
        app.waitFor("the students", () -> app.rows("all_student_list") == 7);
        // Six students fall in the best group but five are shown; the last one is behind the more
        // link.
        assertEquals(5, app.rows("excellent_student_list")); // the first five of six: more behind 更多
        // Only the student at 20 is listed for attention.
        assertEquals(1, app.rows("attention_student_list"));
        app.tap("tv_more_good_student");

        app.waitForScreen(AllStudentActivity.class);
        // All six best students are shown here, the one scoring 90 first.
        app.waitFor("the best students", () -> app.rows("rv_student_report_data") == 6);
        assertTrue(app.texts().contains("优异学生"));
        assertTrue(app.rowTexts("rv_student_report_data", 0).toString(), app.rowTexts("rv_student_report_data", 0).contains("Ann"));
        app.tapItem("rv_student_report_data", 0, null);

        app.waitForScreen(StudentTaskReportActivity.class);
        app.waitFor("Ann's homework", () -> app.rows("recycler_task") == 1);
        assertTrue(app.texts().contains("Ann的作业报告"));
        assertTrue(app.texts().contains("Unit 3 reading"));
        // The summary is awaited until it contains a 1, the count of this student's homework.
        app.waitFor("Ann's figures", () -> String.valueOf(((TextView) app.view("tv_summary")).getText()).contains("1"));

        Bundle extras = new Bundle();
        // report_type 1 and data_type 1, with the class id and name, open the class report for the
        // last week.
        extras.putInt("report_type", 1);
        extras.putString("class_id", String.valueOf(steps.clazz.get("id")));
        extras.putInt("data_type", 1);
        extras.putString("grade_name", "Class One");
        app.startWith(new android.content.Intent(app.current(), ClassTaskReportActivity.class).putExtras(extras));
        app.waitFor("the class's week", () -> app.texts().contains("在此期间,Class One共布置了1份作业"));
        assertTrue(app.texts().contains("近一周"));
    }

    /**
     * Files one finished result for the student against the item, with the given score rate and
     * 300 seconds spent, submitted at the item's start time.
     */
    private void result(Map<String, Object> item, Map<String, Object> student, double scoreRate) {
        ScreenSteps.server().insert("homeworkResults", ScreenSteps.record("itemId", item.get("id"), "bagId", "7001",
                "clazzId", item.get("clazzId"), "studentId", student.get("id"), "finish", 100.0,
                "scoreRate", scoreRate, "submitAt", item.get("dateStart"), "wasteTime", 300));
    }
}
