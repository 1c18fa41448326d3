package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeModuleActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadingActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangeReadingDetailTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 38: a reading of a module's list (opened with the intent the arrange screen builds for a module of
     * type 8) opens its detail, which loads the text; the teacher adds it with the retelling practice besides
     * the preset one, and the detail's arrange button opens the homework list with it. A reading of a group opens
     * the reading list screen, which loads it too.
     */
    @Test
    public void aReadingIsAddedWithItsPracticeTypesFromItsDetail() {
        ArrangeSteps.teacher("13800000037", "secret37", "Mr Wang", "1");
        server().insert("repeatAfters", record("id", "9703", "name", "Travel", "shortName", "Travel", "groupType", "99",
                "moduleId", "9700", "unitGroupList", Arrays.asList(record("id", "9702", "name", "A trip", "shortName", "Trip"))));
        server().insert("repeatAfters", record("id", "9701", "name", "A letter home", "shortName", "Letter",
                "moduleId", "9700", "classifyId", "72", "content", "Dear mum, ...", "totalScore", 5));
        server().insert("repeatAfters", record("id", "9702", "name", "A trip", "shortName", "Trip",
                "content", "We went to the sea.", "totalScore", 5));

        app.logIn("13800000037", "secret37");
        Bundle module = new Bundle();
        module.putString("module_id", "9700");
        module.putString("paper_type", "8");
        module.putString("module_name", "时文阅读");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeModuleActivity.class, module);
        app.waitForScreen(ArrangeModuleActivity.class);
        app.waitFor("the module's readings", () -> app.rows("page_recycler") == 2);
        app.tapItem("page_recycler", 0, null); // a group of readings opens
        app.tapItem("rv_unit", 0, null);
        ArrangeReadingActivity group = app.waitForScreen(ArrangeReadingActivity.class);
        app.waitFor("the group's text", () -> app.texts().contains("Trip"));
        group.finish();
        app.waitForScreen(ArrangeModuleActivity.class);
        app.tapItem("page_recycler", 1, null);
        app.waitForScreen(ArrangeReadeDetailActivity.class);
        app.waitFor("the text", () -> app.texts().contains("Dear mum, ..."));
        app.tap("task_button");
        app.tapText(app.texts().stream().filter(text -> text.startsWith("复述")).findFirst().get());
        app.tapText("加入作业");
        List<TaskData> tasks = TaskDataHelper.loadByTypeCategory("8", "1");
        assertEquals("9701", tasks.get(0).getQuestionSmallId());
        assertEquals(2, tasks.get(0).getTypeList().size());

        app.tap("button_arrange");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals(1, app.rows("rv_task"));
    }
}
