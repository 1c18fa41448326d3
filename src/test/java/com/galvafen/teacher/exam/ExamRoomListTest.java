package com.galvafen.teacher.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.exam.ExamRoomDetailsActivity;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;
import com.galvafen.teacher.report.ExportSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExamRoomListTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 74 and 75: the Exams tab lists the class's computer-room exams; an evaluated one opens with its
     * examinees' results, and its grade table and error points are exported, downloaded and shared.
     */
    @Test
    public void examsTabListsTheClassRoomExamsAndOpensOne() {
        app.startLoggedIn("13800000021", "secret1", "Ms Lin");
        Map<String, Object> clazz = com.galvafen.teacher.clazz.ClassSteps.createClass(app, 0);
        Map<String, Object> exam = ExamSteps.roomExam(clazz, "Unit 3 Listening", "2026-12-01 09:00:00");
        result(exam, "Han Meimei", "E002", 50, 0);
        result(exam, "Li Lei", "E001", 92, 0).put("wrongWords", "island");
        result(exam, "Wang Wei", "E003", 0, 1);
        ExamSteps.restart(app);
        app.tapText("Exams");
        app.waitFor("the exam list", () -> app.texts().contains("Unit 3 Listening"));
        List<String> row = app.rowTexts("rv_exam", 0);
        assertTrue(row.toString(), row.contains("1班   30/32人   85.5/100分"));

        app.tapText("Unit 3 Listening");
        ExamRoomDetailsActivity details = app.waitForScreen(ExamRoomDetailsActivity.class);
        assertEquals(exam.get("batchNum"), ((ExamRoomBean.Data.PageContents)
                details.getIntent().getSerializableExtra("task_details")).getBatchNum());
        app.waitFor("the examinees' results", () -> {
            try {
                return app.rowTexts("rv_student", 2).contains("缺考");
            } catch (AssertionError notYet) {
                return false;
            }
        });
        assertTrue(app.rowTexts("rv_student", 0).contains("Li Lei"));
        assertTrue(app.rowTexts("rv_student", 0).contains("92分"));
        assertTrue(app.rowTexts("rv_student", 1).contains("50分"));

        app.tap("tv_action"); // export: the grade table, downloaded and shared; then the error points
        app.tapText("export exam");
        assertEquals("examinee,number,score\nLi Lei,E001,92.0\nHan Meimei,E002,50.0\nWang Wei,E003,absent",
                ExportSteps.downloadedFile(app));
        ExportSteps.assertShared(app, "Unit 3 Listening grade table.csv");
        app.tap("tv_action");
        app.tapText("export teacher");
        assertEquals("point,wrong\nisland,1", ExportSteps.downloadedFile(app));
    }

    /** An examinee's result in the exam, as the exam system records it. */
    private static Map<String, Object> result(Map<String, Object> exam, String name, String number, double score, int absent) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("batchNum", exam.get("batchNum"));
        result.put("clazzId", exam.get("clazzId"));
        result.put("groupId", exam.get("groupId"));
        result.put("paperGroupName", exam.get("paperGroupName"));
        result.put("examineeId", "x-" + number);
        result.put("examineeName", name);
        result.put("examineeNum", number);
        result.put("score", score);
        result.put("totalScore", 100.0);
        result.put("accuracyRate", score);
        result.put("absent", absent);
        return com.galvafen.teacher.BackendHostedApp.backend.state().insert("roomExamResults", result);
    }
}
