package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangePhoneticTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 42: the phonetic picker (opened with the intent the arrange screen's module list builds) lists the
     * symbols by kind; adding one counts it and puts it in the homework list.
     */
    @Test
    public void aPhoneticSymbolIsAddedToTheHomeworkList() {
        ArrangeSteps.teacher("13800000035", "secret35", "Mr Qian", "1");
        server().insert("pronClassifies", record("classifyId", "81", "classifyName", "元音"));
        server().insert("prons", record("id", "9501", "name", "/i:/", "classifyId", "81"));
        server().insert("prons", record("id", "9502", "name", "/p/", "classifyId", "82"));

        app.logIn("13800000035", "secret35");
        ActivityNavigator.startActivityWithBundle(app.current(), PhoneticActivityNew.class, new Bundle());
        app.waitForScreen(PhoneticActivityNew.class);
        app.waitFor("the symbols", () -> rows("recycler_view") == 2);
        app.tapItem("recycler_view", 0, "tvSelect");
        assertEquals("1个音标", ((TextView) app.view("tv_add_count")).getText().toString());
        List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory("9501", "1");
        assertEquals("5", tasks.get(0).getType());

        app.tap("iv_task_list");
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
