package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.ArrangePaperActivity;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangePaperTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 34: the paper picker (opened with the intent the arrange screen's module list builds for a module
     * with sub-modules) shows a tab per sub-module with its papers; a paper is added and the arrange button
     * opens the homework list with it.
     */
    @Test
    public void aPaperOfASubModuleIsAddedToTheHomeworkList() {
        ArrangeSteps.teacher("13800000039", "secret39", "Mr He", "1");
        server().insert("entranceModules", record("id", "9900", "pid", "0", "name", "同步练习", "type", "11"));
        server().insert("entranceModules", record("id", "9910", "pid", "9900", "name", "Unit 1", "type", "11"));
        server().insert("paperGroups", record("id", "9911", "name", "Unit 1 练习一", "shortName", "练习一",
                "type", "1", "groupType", "1", "moduleId", "9910"));
        server().insert("paperQuestions", record("id", "9912", "groupId", "9911", "name", "听力", "questionsTypeId", 2));
        server().insert("paperQuestions", record("id", "9913", "groupId", "9911", "name", "阅读", "questionsTypeId", 5));

        app.logIn("13800000039", "secret39");
        Bundle module = new Bundle();
        module.putString("module_id", "9900");
        module.putString("paper_type", "11");
        module.putString("module_name", "同步练习");
        module.putString("use_pid", "1");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangePaperActivity.class, module);
        app.waitForScreen(ArrangePaperActivity.class);
        app.waitFor("the sub-module's papers", () -> rows("papers_rv") == 1);
        // only the words of the state it is in: no failure or no-papers note over the papers
        assertEquals(View.GONE, app.view("error_message").getVisibility());
        assertEquals(View.GONE, app.view("tv_no_papers").getVisibility());
        app.tapItem("papers_rv", 0, "btn_see");
        List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory("9911", "1");
        assertEquals("练习一", tasks.get(0).getQuestionName());
        assertEquals("9912,9913", tasks.get(0).getPaperQuestionIds());
        assertEquals("2,5", tasks.get(0).getQuestionTypeId());

        app.tap("button_arrange");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        assertEquals(1, rows("rv_task"));
    }

    /** The rows of a list on the screen after a frame (a pager lays its pages out then), -1 while there is no such list. */
    private int rows(String listIdName) {
        app.pass(Duration.ofMillis(20));
        try {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) app.view(listIdName)).getAdapter();
            return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                    : adapter.getItemCount();
        } catch (AssertionError notYet) {
            return -1;
        }
    }
}
