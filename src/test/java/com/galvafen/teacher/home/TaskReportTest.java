/*
 * Seeds a class with two students and three bags: two current ones holding three items, and one
 * starting a week later. It adds four results, then walks from the home screen to the class
 * report, then to Ann's report, then to the phonetic bag's web report, checking the figures at
 * each step. The text and find helpers read a screen's own TextView by id name, searching the view
 * tree depth first. They do not descend into RecyclerViews, because row views can repeat the same
 * ids as the screen.
 */
package com.galvafen.teacher.home;

import static com.galvafen.teacher.home.HomeSteps.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.StudentTaskReportActivityNew;
import com.galvafen.teacher.core.activity.task.TaskReportActivityNew;
import com.galvafen.teacher.core.activity.web.ReportWebViewActivity;
import com.galvafen.teacher.core.adapter.task.ClassStudentAdapter;
import com.galvafen.teacher.core.adapter.task.TaskListByClassAdapter;
import com.galvafen.teacher.core.model.bean.StudentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Jobs 24, 25 and 88: the class's homework report for this month, one student's report from its row, and the
 * student's phonetic plan bag as the report web page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void classReportThenStudentReportThenPhoneticWebReport() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000024", "secret24", "Ms Report");
        Map<String, Object> clazz = HomeSteps.clazz(teacher, "Class One");
        Map<String, Object> ann = HomeSteps.student(clazz, "Ann");
        Map<String, Object> bob = HomeSteps.student(clazz, "Bob");
        // The bag started a minute ago and ends in a day, so it is current and gets status "1".
        Map<String, Object> bag = HomeSteps.bag(clazz, "Unit 1", -60_000, DAY);
        Map<String, Object> words = HomeSteps.item(bag, "Words");
        Map<String, Object> reading = HomeSteps.item(bag, "Reading");
        Map<String, Object> phonetic = HomeSteps.bag(clazz, "Phonetic plan", -60_000, DAY);
        // The later assertion expects this bag's report URL to point at the phonetic-symbol page.
        phonetic.put("taskType", 3);
        Map<String, Object> sounds = HomeSteps.item(phonetic, "Sounds");
        // This bag starts in seven days and has one item, "Later". The asserted task total of 3
        // matches only Words, Reading and Sounds.
        HomeSteps.item(HomeSteps.bag(clazz, "Next week", 7 * DAY, 8 * DAY), "Later");
        // Ann has a result for all three current items. Bob has one only for Words, with finish 60
        // and score 30.
        HomeSteps.result(words, ann, 100, 90);
        HomeSteps.result(reading, ann, 100, 80);
        HomeSteps.result(sounds, ann, 100, 100);
        HomeSteps.result(words, bob, 60, 30);

        app.logIn("13800000024", "secret24");
        app.waitFor("the home", () -> app.texts().contains("Unit 1"));
        app.tap("layout_channel_empty");
        app.waitForScreen(TaskReportActivityNew.class);
        app.waitFor("the report", () -> "3".equals(text("tv_task_total")));
        assertEquals("Class One", text("tv_class"));
        // These figures match averages over 2 students × 3 items = 6 slots. There are 4 results
        // out of 6 slots, giving 66.7%. Finish is (100+100+100+60)/6 = 60%. Score is
        // (90+80+100+30)/6 = 50%.
        assertEquals("66.7%", text("tv_operating_rate"));
        assertEquals("60%", text("tv_finish_rate"));
        assertEquals("50%", text("tv_score_rate"));
        java.util.List<StudentList> rows = ((ClassStudentAdapter) ((RecyclerView) app.view("rv_student"))
                .getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("Ann", rows.get(0).getName());
        assertEquals(1, rows.get(0).getRank());
        assertEquals("Bob", rows.get(1).getName());
        // Bob's finish averages over his three items: 60/3 = 20.0.
        assertEquals(20.0, rows.get(1).getFinish(), 0.01);

        // Row 0 is Ann, who is ranked first.
        app.tapItem("rv_student", 0, null);
        app.waitForScreen(StudentTaskReportActivityNew.class);
        app.waitFor("Ann's report", () -> "3".equals(text("tv_task_total")));
        assertEquals("100.0%", text("tv_finish_rate"));
        // Ann's finish is 300/3 = 100.0 and her score is 270/3 = 90.0. This screen shows one
        // decimal place.
        assertEquals("90.0%", text("tv_score_rate"));
        RecyclerView homework = (RecyclerView) app.view("rv_class_list");
        app.waitFor("Ann's homework", () -> ((TaskListByClassAdapter) homework.getAdapter()).getData().size() == 3);
        // Sounds, from the phonetic bag, is listed third, after Unit 1's two items.
        assertEquals("Sounds", ((TaskListByClassAdapter) homework.getAdapter()).getData().get(2).getHomeworkName());

        app.tapItem("rv_class_list", 2, null);
        ReportWebViewActivity web = app.waitForScreen(ReportWebViewActivity.class);
        String url = web.getIntent().getStringExtra("report_url");
        assertTrue(url, url.contains("phonetic-symbol?") && url.contains("bagId=" + phonetic.get("id"))
                && url.contains("teacherId=" + teacher.get("id")));
        // The Tencent WebView wraps an Android WebView, returned by getView(). Its shadow shows
        // that the page actually loaded the same URL the intent carried.
        com.tencent.smtt.sdk.WebView page = web.findViewById(com.galvafen.teacher.R.id.webview);
        assertEquals(url, org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    /** The screen's own text view of this id, not one in a list row. */
    private String text(String idName) {
        // The id is looked up by name in the current activity's package.
        int id = app.current().getResources().getIdentifier(idName, "id", app.current().getPackageName());
        return String.valueOf(find(app.current().getWindow().getDecorView(), id).getText());
    }

    /**
     * Returns the first match in depth-first order, or null when none is found.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
