package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.user.FeedbackActivity;
import com.galvafen.teacher.core.activity.user.FeedbackHistoryActivity;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final AppDriver app = new AppDriver();

    /** Feedback written on the Me tab reaches the server, shows in the history and can be deleted there. */
    @Test
    public void sentFeedbackShowsInHistoryAndIsDeleted() throws InterruptedException {
        app.startLoggedIn("13800000083", "secret83", "Ms Lin");
        app.tapText("Me");
        app.tap("feedback");
        app.waitForScreen(FeedbackHistoryActivity.class);
        app.tap("tv_feedback_add");
        app.waitForScreen(FeedbackActivity.class);
        app.type("edt_content", "The report page is slow");
        app.tap("tv_submit");
        app.waitFor("the thank-you note", () -> app.texts().contains("We have received your feedback"));

        List<Map<String, Object>> sent = BackendHostedApp.backend.state().table("feedbacks");
        assertEquals(1, sent.size());
        assertEquals("The report page is slow", sent.get(0).get("content"));
        // the device's id: upper-case MD5, kept from the first start on
        assertTrue(AppUtils.getDeviceId().matches("[0-9A-F]{32}"));
        assertEquals(AppUtils.getDeviceId(), sent.get(0).get("mac"));
        assertEquals(AppUtils.getDeviceId(), MmkvStore.INSTANCE.getString("mac_id"));
        app.tap("know");
        app.waitForScreen(FeedbackHistoryActivity.class);
        RecyclerView list = (RecyclerView) app.view("rv_feedback_list");
        app.waitFor("the history row", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, app.view("tv_feedback_empty").getVisibility());

        Thread.sleep(500); // the app lets one dialog open per half second (ClickGuard)
        app.tapItem("rv_feedback_list", 0, null);
        app.tapText("Delete");
        app.waitFor("the deletion", () -> "Feedback deleted".equals(app.lastToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.view("tv_feedback_empty").getVisibility());
        assertTrue(BackendHostedApp.backend.state().table("feedbacks").isEmpty());
    }
}
