/*
 * Seeds phonetic symbols, a kind, and one symbol's letters, then drives the phonetic picker in two
 * ways. One symbol is added from its list row and another from its detail screen. Both paths write
 * TaskData on the phone, and the picker's count label and the homework list reflect the total only
 * after the detail screen is closed and the picker resumes. The order matters: the detail must be
 * finished before the count is checked for two.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.phonetic.ArrangePhoneticDetailActivity;
import com.galvafen.teacher.core.activity.arrange.phonetic.PhoneticActivityNew;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrangePhoneticTest {
    /**
     * A fresh driver per test instance.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Job 42: the phonetic picker (opened with the intent the arrange screen's module list builds) lists the
     * symbols by kind; adding one counts it; another symbol's detail shows its letters and adds it too; both are
     * in the homework list.
     */
    @Test
    public void phoneticSymbolsAreAddedFromTheListAndFromADetail() {
        ArrangeSteps.teacher("13800000035", "secret35", "Mr Qian", "1");
        // Only kind 81 gets a classify row, yet both symbols are expected as rows, including /p/
        // of kind 82.
        server().insert("pronClassifies", record("classifyId", "81", "classifyName", "元音"));
        server().insert("prons", record("id", "9501", "name", "/i:/", "classifyId", "81"));
        server().insert("prons", record("id", "9502", "name", "/p/", "classifyId", "82"));
        // This is the one letter entry, holding one word, for /p/. It is the reason the detail's
        // letter list below is expected to hold exactly one row.
        server().insert("pronAlphabets", record("pronId", "9502", "name", "p", "wordList",
                Arrays.asList(record("name", "pen", "enSoundmark", "/pen/", "usaSoundmark", "/pen/"))));

        app.logIn("13800000035", "secret35");
        // An empty bundle: this picker is opened here with no module extras.
        ActivityNavigator.startActivityWithBundle(app.current(), PhoneticActivityNew.class, new Bundle());
        app.waitForScreen(PhoneticActivityNew.class);
        app.waitFor("the symbols", () -> app.rows("recycler_view") == 2);
        // Tapping the row's tvSelect child adds /i:/ to the homework, as opposed to tapping the
        // row itself, which opens the detail.
        app.tapItem("recycler_view", 0, "tvSelect");
        assertEquals("1个音标", ((TextView) app.view("tv_add_count")).getText().toString());
        List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory("9501", "1");
        // A symbol added from the list is saved with task type "5".
        assertEquals("5", tasks.get(0).getType());

        // A null child taps the whole row, which opens the detail screen for /p/ instead of
        // selecting it.
        app.tapItem("recycler_view", 1, null);
        ArrangePhoneticDetailActivity detail = app.waitForScreen(ArrangePhoneticDetailActivity.class);
        app.waitFor("the symbol's letters", () -> app.rows("phonetic_RecyclerView") == 1);
        assertEquals("/p/", ((TextView) app.view("phonetic_title")).getText().toString());
        app.tap("task_add");
        assertEquals("/p/", TaskDataHelper.loadByQuestionCategory("9502", "1").get(0).getQuestionName());
        // The detail is closed by hand so the picker resumes and can recount.
        detail.finish();
        app.waitForScreen(PhoneticActivityNew.class);
        // Polled because the label updates only after the picker is back in front; one from the
        // list plus one from the detail gives two.
        app.waitFor("two counted", () -> "2个音标".equals(((TextView) app.view("tv_add_count")).getText().toString()));

        app.tap("iv_task_list");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        // Both additions reach the homework list as separate rows.
        assertEquals(2, app.rows("rv_task"));
    }
}
