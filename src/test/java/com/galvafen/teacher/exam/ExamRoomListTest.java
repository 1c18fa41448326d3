/*
 * Seeds a computer-room exam for the teacher's new class with three examinee results, then walks
 * the Exams tab. It checks the list row, the details screen with its per-examinee rows, the absent
 * and failed names, one examinee's report, the class report and two CSV exports. The result helper
 * writes each examinee into roomExamResults and, unless absent, two examAnswers rows. The expected
 * figures below all follow from the three calls to it.
 */
package com.galvafen.teacher.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.exam.ExamRoomDetailsActivity;
import com.galvafen.teacher.core.activity.exam.ExamRoomStudentReportActivity;
import com.galvafen.teacher.core.activity.exam.ExamViewListActivity;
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
     * Jobs 74 and 75: the Exams tab lists the class's computer-room exams; an evaluated one opens with its examinees'
     * results, the absent and failed examinees' names, an examinee's report and the class report; its grade table
     * and error points are exported, downloaded and shared.
     */
    @Test
    public void examsTabListsTheClassRoomExamsAndOpensOne() {
        app.startLoggedIn("13800000021", "secret1", "Ms Lin");
        Map<String, Object> clazz = com.galvafen.teacher.clazz.ClassSteps.createClass(app, 0);
        Map<String, Object> exam = ExamSteps.roomExam(clazz, "Unit 3 Listening", "2026-12-01 09:00:00");
        // Han Meimei is inserted first, yet the list and the export expect Li Lei, the top score,
        // first; Wang Wei is the absent one.
        result(exam, "Han Meimei", "E002", 50, 0);
        result(exam, "Li Lei", "E001", 92, 0);
        result(exam, "Wang Wei", "E003", 0, 1);
        ExamSteps.restart(app);
        app.tapText("Exams");
        app.waitFor("the exam list", () -> app.texts().contains("Unit 3 Listening"));
        List<String> row = app.rowTexts("rv_exam", 0);
        // This row shows the exam's own count 30, totalCount 32 and avgScore 85.5 from roomExam,
        // not anything computed from the three results.
        assertTrue(row.toString(), row.contains("1班   30/32人   85.5/100分"));

        app.tapText("Unit 3 Listening");
        ExamRoomDetailsActivity details = app.waitForScreen(ExamRoomDetailsActivity.class);
        assertEquals(exam.get("batchNum"), ((ExamRoomBean.Data.PageContents)
                details.getIntent().getSerializableExtra("task_details")).getBatchNum());
        // rowTexts fails with AssertionError while the third row is not there yet, so that failure
        // counts as not ready; row 2 is Wang Wei, shown as absent.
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

        app.tap("tv_see");
        ExamViewListActivity names = app.waitForScreen(ExamViewListActivity.class);
        assertTrue(app.texts().containsAll(List.of("Wang Wei", "Han Meimei")));
        names.finish();
        app.tapItem("rv_student", 0, null);
        ExamRoomStudentReportActivity report = app.waitForScreen(ExamRoomStudentReportActivity.class);
        app.waitFor("Li Lei's report", () -> app.texts().contains("92/100.0分"));
        assertTrue(app.texts().contains("第1名"));
        report.finish();
        app.waitForScreen(ExamRoomDetailsActivity.class);

        app.tapTab("班级报告");
        // Only two of three examinees sat, and 71 is their mean, (92 + 50) / 2.
        app.waitFor("the class report", () -> app.texts().contains("2/3人"));
        assertTrue(app.texts().containsAll(List.of("71/100.0分", "92分", "50分", "50%")));
        app.waitFor("the error words", () -> app.view("cl_arrange_word").getVisibility() == android.view.View.VISIBLE);

        app.tap("tv_action"); // export: the grade table, downloaded and shared; then the error points
        app.tapText("export exam");
        // Rows are expected by score, highest first, with the absent examinee last and marked
        // absent instead of a number.
        assertEquals("examinee,number,score\nLi Lei,E001,92.0\nHan Meimei,E002,50.0\nWang Wei,E003,absent",
                ExportSteps.downloadedFile(app));
        ExportSteps.assertShared(app, "Unit 3 Listening grade table.csv");
        app.tap("tv_action");
        app.tapText("export teacher");
        // Counts come from wrongWords: Li Lei has "apple", Han Meimei (under 60) has
        // "apple,orange", and Wang Wei (absent) has none, so apple 2 and orange 1.
        assertEquals("point,wrong\napple,2\norange,1", ExportSteps.downloadedFile(app));
    }

    /** An examinee's result in the exam, as the exam system records it. */
    private static void result(Map<String, Object> exam, String name, String number, double score, int absent) {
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
        // A score under 60 adds "orange" to the wrong words, and an absent examinee gets none;
        // this drives the error point counts.
        result.put("wrongWords", absent == 1 ? "" : score < 60 ? "apple,orange" : "apple");
        com.galvafen.teacher.BackendHostedApp.backend.state().insert("roomExamResults", result);
        // Absent examinees get no answers. Others get two question types, each scored half the
        // score out of 50, so 92 gives 46 and 46.
        for (String question : absent == 1 ? new String[0] : new String[]{"听力", "阅读"}) {
            com.galvafen.teacher.BackendHostedApp.backend.state().insert("examAnswers", new java.util.LinkedHashMap<>(Map.of(
                    "batchNum", exam.get("batchNum"), "studentId", result.get("examineeId"), "name", question,
                    "questionsTypeName", question, "score", score / 2, "totalScore", 50.0)));
        }
    }
}
