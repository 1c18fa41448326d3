/*
 * Seeds a teacher with twelve earlier feedbacks, logs in, sends one more, and follows it into the
 * history list, which loads in pages. The test also checks that the sent feedback carries the
 * device id, an upper-case hex string that the app keeps in MmkvStore under mac_id. It then
 * deletes the top row through its dialog and checks the adapter, the server table, and that the
 * new feedback's content is gone.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

    /**
     * Feedback written on the Me tab reaches the server, shows in the history (13 feedbacks: scrolling to the
     * end adds the last three to the first ten) and can be deleted there.
     */
    @Test
    public void sentFeedbackShowsInHistoryAndIsDeleted() throws InterruptedException {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000083", "secret83");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Lin", "501", "First School");
        Object teacherId = teacher.get("id");
        // Wrapping Map.of in a HashMap gives each seeded row a mutable map.
        for (int i = 1; i <= 12; i++) {
            BackendHostedApp.backend.state().insert("feedbacks", new java.util.HashMap<>(Map.of("userId", teacherId,
                    "content", "Earlier note " + i, "createAt", "2026-12-01 08:00:00", "replyContent", "", "replyTime", "")));
        }
        app.logIn("13800000083", "secret83");
        app.tapText("Me");
        app.tap("feedback");
        app.waitForScreen(FeedbackHistoryActivity.class);
        app.tap("tv_feedback_add");
        app.waitForScreen(FeedbackActivity.class);
        app.type("edt_content", "The report page is slow");
        app.tap("tv_submit");
        app.waitFor("the thank-you note", () -> app.texts().contains("We have received your feedback"));

        List<Map<String, Object>> sent = BackendHostedApp.backend.state().table("feedbacks");
        assertEquals(13, sent.size());
        // The new row is appended last, at index 12.
        assertEquals("The report page is slow", sent.get(12).get("content"));
        // the device's id: upper-case MD5, kept from the first start on
        assertTrue(AppUtils.getDeviceId().matches("[0-9A-F]{32}"));
        // The device id goes out in the feedback's mac field.
        assertEquals(AppUtils.getDeviceId(), sent.get(12).get("mac"));
        assertEquals(AppUtils.getDeviceId(), MmkvStore.INSTANCE.getString("mac_id"));
        app.tap("know");
        app.waitForScreen(FeedbackHistoryActivity.class);
        RecyclerView list = (RecyclerView) app.view("rv_feedback_list");
        // The check is >= rather than ==, because the first page only needs at least ten rows
        // before scrolling.
        app.waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);
        app.scrollToEnd("rv_feedback_list");
        app.waitFor("all 13 rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 13);
        assertEquals(View.GONE, app.view("tv_feedback_empty").getVisibility());

        Thread.sleep(500); // the app lets one dialog open per half second (ClickGuard)
        // Row 0 is the newest feedback, since the check below finds the just-sent content gone
        // from the server.
        app.tapItem("rv_feedback_list", 0, null);
        app.tapText("Delete");
        app.waitFor("the deletion", () -> "Feedback deleted".equals(app.lastToast()));
        // The adapter and the server table both drop to twelve rows.
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(12, BackendHostedApp.backend.state().table("feedbacks").size());
        assertTrue(BackendHostedApp.backend.state().where("feedbacks", "content", "The report page is slow").isEmpty());
    }
}
