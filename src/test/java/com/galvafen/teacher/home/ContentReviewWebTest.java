/*
 * Seeds a teacher with one class, one student and a bag holding a single text item, plus Ann's
 * result on it. It goes from the home to the class report, then Ann's report, then the check
 * screen for her item. There it clicks the content-review page title and reads the URL last loaded
 * into the web view, which must carry the review path and the item and class ids. title() walks
 * the view tree to find that pager title by its text.
 */
package com.galvafen.teacher.home;

import static com.galvafen.teacher.home.HomeSteps.DAY;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.activity.task.StudentTaskReportActivityNew;
import com.galvafen.teacher.core.activity.task.TaskReportActivityNew;
import com.galvafen.teacher.core.widget.titles.ClipPagerTitleView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Job 89: a text homework opened from a student's report shows its content review as the H5 page for that item
 * and class.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentReviewWebTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void textHomeworkShowsItsContentReviewPage() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000089", "secret89", "Ms Review");
        Map<String, Object> clazz = HomeSteps.clazz(teacher, "Class One");
        Map<String, Object> ann = HomeSteps.student(clazz, "Ann");
        // The bag starts just before now and ends DAY later, so it is under way when the home
        // loads.
        Map<String, Object> item = HomeSteps.item(HomeSteps.bag(clazz, "Unit 1", -60_000, DAY), "Text reading");
        item.put("flag", "24");
        // Ann's result holds 100 and 80, and the report screen is waited on until 80% shows.
        HomeSteps.result(item, ann, 100, 80);

        app.logIn("13800000089", "secret89");
        app.waitFor("the home", () -> app.texts().contains("Unit 1"));
        app.tap("layout_channel_empty");
        app.waitForScreen(TaskReportActivityNew.class);
        app.waitFor("the report", () -> app.texts().contains("80%"));
        app.tapItem("rv_student", 0, null);
        app.waitForScreen(StudentTaskReportActivityNew.class);
        // The wait counts the adapter's items rather than reading text, since the test only needs
        // a first row to tap.
        app.waitFor("Ann's homework", () -> ((androidx.recyclerview.widget.RecyclerView) app.view("rv_class_list"))
                .getAdapter().getItemCount() > 0);
        app.tapItem("rv_class_list", 0, null);
        CheckTaskActivity check = app.waitForScreen(CheckTaskActivity.class);
        // The page titles appear only after loading, so title() is polled until the review title
        // exists.
        app.waitFor("the pages", () -> title(check.getWindow().getDecorView(), "内容讲评") != null);
        // title() is searched again here, because the wait's lambda only yields a boolean.
        title(check.getWindow().getDecorView(), "内容讲评").performClick();
        app.settle();

        // The SDK WebView wraps a platform WebView, reached through getView(). Its Robolectric
        // shadow records the last URL that was loaded.
        WebView page = check.findViewById(R.id.web_view);
        // app.describe() is the failure message, so a missing web view reports what was on screen.
        assertNotNull(app.describe(), page);
        String url = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
        assertTrue(url, url.contains("text-content-review?") && url.contains("itemId=" + item.get("id"))
                && url.contains("clazzId=" + clazz.get("id")));
    }

    /**
     * Searches depth first from view and returns the first ClipPagerTitleView whose text equals
     * text, or null when none matches. text must not be null, since equals is called on it.
     */
    private static View title(View view, String text) {
        if (view instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = title(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
