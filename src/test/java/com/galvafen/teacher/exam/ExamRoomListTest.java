package com.galvafen.teacher.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.exam.ExamRoomDetailsActivity;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExamRoomListTest {
    private final AppDriver app = new AppDriver();

    /** Job 74 (and the entry of 75): the Exams tab lists the class's computer-room exams; an evaluated one opens its details. */
    @Test
    public void examsTabListsTheClassRoomExamsAndOpensOne() {
        app.startLoggedIn("13800000021", "secret1", "Ms Lin");
        Map<String, Object> clazz = com.galvafen.teacher.clazz.ClassSteps.createClass(app, 0);
        Map<String, Object> exam = ExamSteps.roomExam(clazz, "Unit 3 Listening", "2026-12-01 09:00:00");
        ExamSteps.restart(app);
        app.tapText("Exams");
        app.waitFor("the exam list", () -> app.texts().contains("Unit 3 Listening"));
        List<String> row = app.rowTexts("rv_exam", 0);
        assertTrue(row.toString(), row.contains("1班   30/32人   85.5/100分"));

        app.tapText("Unit 3 Listening");
        ExamRoomDetailsActivity details = app.waitForScreen(ExamRoomDetailsActivity.class);
        assertEquals(exam.get("batchNum"), ((ExamRoomBean.Data.PageContents)
                details.getIntent().getSerializableExtra("task_details")).getBatchNum());
    }
}
