package com.galvafen.teacher.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.exam.ExamRoomSchoolDetailsActivity;
import com.galvafen.teacher.core.adapter.exam.ExamRoomSuperSchoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SuperExamRoomTest {
    private final AppDriver app = new AppDriver();

    /** Job 76: a super teacher's room tab lists the schools with computer-room exams; a school shows its exams. */
    @Test
    public void superTeacherSeesSchoolsThenASchoolsRoomExams() {
        area("31", "0", "Zhejiang");
        area("3101", "31", "Hangzhou");
        area("310106", "3101", "Xihu");
        Map<String, Object> school = new LinkedHashMap<>(Map.of("id", "501", "name", "First School", "provinceId", "31",
                "cityId", "3101", "districtId", "310106", "gradeId", "8"));
        BackendHostedApp.backend.state().insert("schools", school);
        BackendHostedApp.backend.state().insert("schools", new LinkedHashMap<>(Map.of("id", "502", "name", "Quiet School",
                "provinceId", "31", "cityId", "3101", "districtId", "310106", "gradeId", "8")));
        Map<String, Object> colleague = BackendHostedApp.backend.state().addTeacher("13800000096", "secret9");
        BackendHostedApp.backend.state().setSchool(colleague, "Mr Wang", "501", "First School");
        Map<String, Object> clazz = BackendHostedApp.backend.state().insert("classes", new LinkedHashMap<>(
                Map.of("name", "3班", "gradeId", "4", "teacherId", colleague.get("id"), "schoolId", "501")));
        ExamSteps.roomExam(clazz, "Unit 3 Listening", "2026-12-01 09:00:00");

        Map<String, Object> admin = BackendHostedApp.backend.state().addTeacher("13800000024", "secret1");
        BackendHostedApp.backend.state().setSchool(admin, "Director Zhou", "501", "First School");
        admin.put("roleType", "2");
        app.logIn("13800000024", "secret1");
        app.tapText("Exams");
        app.waitFor("the schools", () -> app.texts().contains("First School"));
        assertTrue(app.texts().contains("高中   Zhejiang-Hangzhou-Xihu"));
        assertTrue(app.texts().contains("最近考试：2026-12-01 09:00:00"));
        assertFalse(app.texts().contains("Quiet School"));

        tapFirstSchool(app.current().getWindow().getDecorView());
        app.settle();
        app.waitForScreen(ExamRoomSchoolDetailsActivity.class);
        app.waitFor("the school's room exams", () -> app.texts().contains("Unit 3 Listening"));
        assertTrue(app.texts().contains("3班   30/32人   85.5/100分"));
    }

    /** Taps the first row of the room tab's school list (the online tab's list bears the same id). */
    private static boolean tapFirstSchool(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ExamRoomSuperSchoolAdapter) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFirstSchool(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void area(String id, String pid, String name) {
        BackendHostedApp.backend.state().insert("areas", new LinkedHashMap<>(Map.of("id", id, "pid", pid, "name", name,
                "letter", name.substring(0, 1))));
    }
}
