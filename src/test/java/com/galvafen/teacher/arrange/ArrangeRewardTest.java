/*
 * Checks the reward path of arranging. The server gets a point rule for the "arrange" action, and
 * the teacher arranges one phonetic symbol to their class. The test then checks the success dialog
 * for the points and note, and the server for the teacher's point record. It waits for classes to
 * be saved on the phone before starting the picker, so the arrange steps have a class to send to.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArrangeRewardTest {
    /**
     * A fresh driver per test instance.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Job 30 (success dialog): when the server rewards arranging, the arrange screen shows the points and the
     * server's note in the success dialog, and the teacher holds the points on the server.
     */
    @Test
    public void arrangingShowsThePointsTheServerRewarded() {
        // The teacher map is kept so its id can be used to query the point records at the end.
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000041", "secret41", "Mr Ma", "1");
        // Gives the teacher one class at First School to arrange to.
        ArrangeSteps.clazz(teacher.get("id"), "501", "高一(6)班");
        server().insert("prons", record("id", "9561", "name", "/ai/", "classifyId", "81"));
        // The rule's 5 points and note are what the dialog must show as "+5" and as the note text.
        server().insert("pointRules", record("action", "arrange", "points", 5, "note", "每日布置作业奖励"));

        app.logIn("13800000041", "secret41");
        // Waits until the classes are stored locally, since the arrange steps read the class list
        // from the phone.
        app.waitFor("the classes kept on the phone", () -> !ListUtils.isEmpty(ClassDataHelper.loadAll()));
        ActivityNavigator.startActivityWithBundle(app.current(), PhoneticActivityNew.class, new Bundle());
        app.waitForScreen(PhoneticActivityNew.class);
        app.waitFor("the symbols", () -> app.rows("recycler_view") == 1);
        app.tapItem("recycler_view", 0, "tvSelect");
        app.tap("iv_task_list");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // Three nextStep taps walk through the arrange steps; the last one submits to the server.
        app.tap("nextStep");
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the success dialog", () -> app.texts().contains("+5"));
        assertEquals(true, app.texts().contains("每日布置作业奖励"));
        List<Map<String, Object>> records = server().where("pointRecords", "teacherId", teacher.get("id"));
        // Exactly one point record: one arrange gives one reward.
        assertEquals(1, records.size());
    }
}
