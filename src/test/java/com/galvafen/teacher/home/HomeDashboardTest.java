/*
 * Seeds a teacher's class with one running and one upcoming bag, another teacher's bag, three
 * modules and the phonetic switch, then logs in and checks the home screen. It asserts the
 * teacher's details, both bag states, that the other teacher's bag is absent, the module order and
 * which channel layouts are visible. Opening the first bag must pass the bag and class to the
 * detail screen through intent extras.
 */
package com.galvafen.teacher.home;

import static com.galvafen.teacher.home.HomeSteps.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.task.TaskBagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Jobs 19 and 29: the home shows the teacher, the recent bags, the module grid and the channels; a bag opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void homeShowsTeacherBagsModulesAndChannelsAndOpensABag() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000019", "secret19", "Ms Home");
        Map<String, Object> clazz = HomeSteps.clazz(teacher, "Class One");
        HomeSteps.bag(clazz, "Unit 1 words", -DAY, DAY);
        // This bag starts a day ahead, so it shows as not started, while the first bag, already
        // under way, shows as in progress.
        Map<String, Object> later = HomeSteps.bag(clazz, "Unit 2 reading", DAY, 3 * DAY);
        // A bag in another teacher's class, which this teacher's home must not list.
        HomeSteps.bag(HomeSteps.clazz(HomeSteps.teacher("13800000020", "other", "Mr Other"), "Their Class"),
                "Not mine", -DAY, DAY);
        HomeSteps.module("channel-ZUOY", "Reading", 1, 6, 2);
        HomeSteps.module("channel-ZUOY", "Phonetics", 1, 1, 1);
        HomeSteps.module("channel-JQZY", "Holiday", 1, null, 1);
        // Seeds the pronunciation-plan switch with value 1; layout_phonetic is then checked to be
        // visible.
        HomeSteps.server().insert("dictParams", HomeSteps.record("param", "pronunciation_plan_config",
                "name", "switch_controller_xy_1", "value", "1"));

        app.logIn("13800000019", "secret19");
        // The wait is for the upcoming bag, because all assertions below read the same texts
        // snapshot.
        app.waitFor("the home's bags", () -> app.texts().contains("Unit 2 reading"));

        List<String> texts = app.texts();
        assertTrue(texts.contains("Ms Home"));
        assertTrue(texts.contains("First School"));
        assertTrue(texts.contains("Unit 1 words"));
        assertTrue(texts.contains("进行中"));
        assertTrue(texts.contains("未开始"));
        assertTrue(!texts.contains("Not mine"));
        // Phonetics must come before Reading in the order texts() lists them.
        assertTrue(texts.indexOf("Phonetics") < texts.indexOf("Reading"));
        // With the Holiday module seeded in channel-JQZY, the second channel layout shows and the
        // empty one stays hidden.
        assertEquals(View.VISIBLE, app.view("layout_channel_second").getVisibility());
        assertEquals(View.GONE, app.view("layout_channel_empty").getVisibility());
        assertEquals(View.VISIBLE, app.view("layout_phonetic").getVisibility());

        // the newest bag is first; opening it shows its detail screen for that bag and class
        app.tapItem("rv_task_bag", 0, null);
        Activity detail = app.waitForScreen(TaskBagDetailActivity.class);
        assertEquals(later.get("id"), detail.getIntent().getExtras().getString("task_bag_id"));
        assertEquals(clazz.get("id"), detail.getIntent().getExtras().getString("class_id"));
        assertEquals("Class One", detail.getIntent().getExtras().getString("class_name"));
    }
}
