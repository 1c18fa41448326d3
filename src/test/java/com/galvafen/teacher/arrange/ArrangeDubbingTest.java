/*
 * Seeds a teacher, one class and dubbing records in the backend, then drives the dubbing picker
 * through adding a video, arranging it and reopening. Data flows from the backend's funVoices and
 * funVoiceAlbums tables into the picker's rows. Adding a video writes to the local task table, and
 * arranging sends a homework bag back to the backend. Two videos are seeded under different module
 * ids, but only the seniorDubbing one may be listed. After arranging, both its row and its album
 * count one arrangement.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeDubbingActivity;
import com.galvafen.teacher.core.activity.arrange.DubbingActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArrangeDubbingTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 40: the dubbing picker (opened with the intent the arrange screen's module list builds) lists the
     * videos of the teacher's section with the times the teacher arranged each; a video opens its detail, where it
     * is added to the homework list, and is arranged once: the list and the album tab then count it.
     */
    @Test
    public void aDubbingVideoIsAddedFromItsDetail() {
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000038", "secret38", "Ms Lu", "1");
        ArrangeSteps.clazz(teacher.get("id"), "501", "高一(5)班");
        // The first video and its album share this module id; the second video's different id must
        // keep it off the list.
        String seniorDubbing = "F1CAA85329F345D8B20F5FD3ACEEB351";
        server().insert("funVoices", record("id", "9801", "name", "Zootopia scene", "shortName", "Zootopia",
                "moduleId", seniorDubbing, "albumId", "9810", "classify", "1", "difficult", 2, "theme", "1",
                "videoUrl", "", "photoUrl", "", "totalScore", 3.0));
        server().insert("funVoiceAlbums", record("id", "9810", "moduleId", seniorDubbing, "albumName", "Movies"));
        server().insert("funVoices", record("id", "9802", "name", "Junior scene", "shortName", "Junior",
                "moduleId", "3E3C4C02226942B9A90104331F20B3F7", "classify", "1", "difficult", 1, "theme", "1"));

        app.logIn("13800000038", "secret38");
        // The bundle stands for what the arrange screen's module list would pass, keyed by
        // module_id.
        Bundle module = new Bundle();
        module.putString("module_id", "9800");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeDubbingActivity.class, module);
        app.waitForScreen(ArrangeDubbingActivity.class);
        // Exactly one row means the second seeded video was filtered out.
        app.waitFor("the section's videos", () -> app.rows("recycler_view") == 1);
        // Before any homework, the row's count text shows zero arrangements.
        assertTrue(app.rowTexts("recycler_view", 0).contains("我已布置0次"));
        app.tapItem("recycler_view", 0, null);
        app.waitForScreen(DubbingActivity.class);
        // The detail title shows the record's shortName, not its name.
        assertEquals("Zootopia", ((android.widget.TextView) app.view("tv_title")).getText().toString());
        app.tap("text_dubbing_task_add");
        // Adding writes a local task row, read back by type "9" and category "1"; its question id
        // must be the video's id.
        List<TaskData> tasks = TaskDataHelper.loadByTypeCategory("9", "1");
        assertEquals("9801", tasks.get(0).getQuestionId());

        app.tap("icon_dubbing_task");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // The arrange screen's list must hold exactly the one added video.
        assertEquals(1, app.rows("rv_task"));

        // arranged to the teacher's class once, the video's row says so when the picker opens again
        app.tap("input_task_ame");
        app.waitForScreen(CommonContentActivity.class);
        app.type("etContent", "Zootopia dubbing");
        app.tap("tv_action");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // Three nextStep taps move through to publishing; completion is checked on the backend's
        // homeworkBags table rather than on a screen.
        app.tap("nextStep");
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the homework on the server", () -> !server().table("homeworkBags").isEmpty());
        app.waitForScreen(MainActivity.class);
        // Reopened with the same bundle, the picker must now count one arrangement for the video.
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeDubbingActivity.class, module);
        app.waitForScreen(ArrangeDubbingActivity.class);
        app.waitFor("the video's count", () -> app.rows("recycler_view") == 1
                && app.rowTexts("recycler_view", 0).contains("我已布置1次"));
        // albums start folded; the teacher unfolds the video's album on the second page
        app.waitFor("the album (the second page)", () -> {
            try {
                return app.view("rv_album_list") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        ((View) app.view("rv_album_list").getParent()).performClick();
        app.settle();
        app.waitFor("the video's count in its album", () -> app.texts().contains("布置过：1次"));
    }
}
