/*
 * Seeds the server's state through ArrangeSteps, logs in, and opens the expand picker directly
 * with the bundle the module list would build. It ticks the module's only reading and then checks
 * the same addition in three places: the count label, the TaskData rows saved on the phone, and
 * the homework list screen. Two readings are seeded in different modules, so a single row shows
 * that the picker lists only the module_id it was given. The server rows must exist before logIn,
 * because the screens load from the server as they open.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.expand.ArrangeExpandActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangeExpandTest {
    /**
     * A new driver for each test instance, so no screen state carries over between tests.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Job 41: the expand picker (opened with the intent the arrange screen's module list builds) lists the
     * module's readings; adding one counts it and puts it in the homework list.
     */
    @Test
    public void anExpandReadingIsAddedToTheHomeworkList() {
        // Role "1" is a plain teacher, not the super teacher ("2") described in ArrangeSteps.
        ArrangeSteps.teacher("13800000034", "secret34", "Ms Sun", "1");
        server().insert("repeatAfterClassifies", record("classifyId", "71", "classifyName", "科技"));
        server().insert("repeatAfters", record("id", "9401", "name", "Robots at school", "shortName", "Robots",
                "moduleId", "9400", "classifyId", "71", "totalScore", 5));
        // This reading is in module 9499 and the picker is opened for 9400, so it must stay out of
        // the list for the single-row wait below to pass.
        server().insert("repeatAfters", record("id", "9402", "name", "Other module", "shortName", "Other",
                "moduleId", "9499", "classifyId", "71", "totalScore", 5));

        // Logging in first gives app.current() an activity from which the picker can be started.
        app.logIn("13800000034", "secret34");
        Bundle module = new Bundle();
        module.putString("module_id", "9400");
        module.putString("paper_type", "8");
        module.putString("module_name", "时文阅读");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeExpandActivity.class, module);
        app.waitForScreen(ArrangeExpandActivity.class);
        // Polls until the server's readings have loaded, because the list fills asynchronously.
        app.waitFor("the module's readings", () -> app.rows("recycler_view") == 1);
        app.tapItem("recycler_view", 0, "checkbox");
        assertEquals("1篇文章", ((TextView) app.view("tv_add_count")).getText().toString());
        // The saved task is looked up under type "8", the same paper_type the bundle passed in.
        List<TaskData> tasks = TaskDataHelper.loadByTypeCategory("8", "1");
        assertEquals("9401", tasks.get(0).getQuestionSmallId());

        app.tap("iv_task_list");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals(1, app.rows("rv_task"));
    }
}
