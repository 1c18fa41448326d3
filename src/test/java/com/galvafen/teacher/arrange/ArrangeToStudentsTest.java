/*
 * Checks that arranging homework to one student of a class sends the server a single bag that
 * names only that student. The test seeds a teacher, a class with two students and one phonetic
 * symbol into the server state from ArrangeSteps. It then drives the app by view id names through
 * AppDriver: symbol list, task list, class and student pick. Last, it reads the server's
 * homeworkBags table.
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
public class ArrangeToStudentsTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 30 (groups and single students): a picked symbol is arranged to one student of the teacher's
     * class; the server's bag for that class names only that student.
     */
    @Test
    public void homeworkArrangedToOneStudentReachesOnlyThatStudent() {
        // The teacher record's "id" links the class to this teacher, and the class map is passed
        // on so each student is stored under it.
        Map<String, Object> teacher = ArrangeSteps.teacher("13800000040", "secret40", "Ms Gao", "1");
        Map<String, Object> clazz = ArrangeSteps.clazz(teacher.get("id"), "501", "高一(5)班");
        Map<String, Object> first = ArrangeSteps.student(clazz, "Lin Tao");
        ArrangeSteps.student(clazz, "Wei Hua");
        // Exactly one pron is seeded, so the symbol list's wait for one row holds and row 0 is
        // that symbol.
        server().insert("prons", record("id", "9551", "name", "/e/", "classifyId", "81"));

        app.logIn("13800000040", "secret40");
        // The arrange steps start only after login has stored at least one class locally;
        // ListUtils.isEmpty is used for the check.
        app.waitFor("the classes kept on the phone", () -> !ListUtils.isEmpty(ClassDataHelper.loadAll()));
        ActivityNavigator.startActivityWithBundle(app.current(), PhoneticActivityNew.class, new Bundle());
        app.waitForScreen(PhoneticActivityNew.class);
        app.waitFor("the symbols", () -> app.rows("recycler_view") == 1);
        app.tapItem("recycler_view", 0, "tvSelect");
        app.tap("iv_task_list");
        app.waitForScreen(ArrangeTaskActivityNew.class);
        app.tap("nextStep");
        app.tap("cb_arrange_group");
        // Two students were seeded, so two rows are awaited; row 0 is expected to be the first
        // one, Lin Tao, whose id the bag must carry.
        app.waitFor("the class's students", () -> app.rows("rv_student") == 2);
        // A null child id taps the row itself rather than a view inside it.
        app.tapItem("rv_student", 0, null);
        app.tap("nextStep");
        app.tap("nextStep");
        app.waitFor("the homework on the server", () -> !server().table("homeworkBags").isEmpty());

        List<Map<String, Object>> bags = server().table("homeworkBags");
        // Only one bag may exist, which rules out one bag per student.
        assertEquals(1, bags.size());
        assertEquals(clazz.get("id"), bags.get(0).get("clazzId"));
        // With a single student picked, studentIds equals that student's id alone.
        assertEquals(first.get("id"), bags.get(0).get("studentIds"));
        assertEquals("3", bags.get(0).get("category"));
    }
}
