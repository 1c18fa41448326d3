/*
 * Exercises group management on one class. Three students are joined on the server and the class
 * list is refreshed to see them. A two-member group is built through ClassNewGroupActivity and
 * ClassSelectStudentActivity, saved, and checked in the userGroups and userGroupMembers tables,
 * then reopened and deleted. A second group without members then checks that back leaves without a
 * save prompt.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.clazz.ClassGroupListActivity;
import com.galvafen.teacher.core.activity.clazz.ClassNewGroupActivity;
import com.galvafen.teacher.core.activity.clazz.ClassSelectStudentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudentGroupsTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 70: from a class's students, group management creates a group of two students, then deletes it; an
     * unchanged group without members closes on back.
     */
    @Test
    public void createAGroupOfTwoStudentsThenDeleteIt() {
        app.startLoggedIn("13800000014", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        Map<String, Object> li = ClassSteps.joinStudent(clazz, "Li Lei", "s-li");
        ClassSteps.joinStudent(clazz, "Han Meimei", "s-han");
        Map<String, Object> wei = ClassSteps.joinStudent(clazz, "Wang Wei", "s-wang");
        // The students join on the server after the class list has loaded, so a pull-to-refresh is
        // needed before the count "个人端  3  人" can appear.
        app.pullToRefresh("srl_grade");
        app.waitFor("the students in the class list", () -> app.texts().contains("个人端  3  人"));
        ClassSteps.openClass(app, "1班");
        app.waitFor("the students", () -> ClassSteps.rows(app, "recycler_view") == 3);

        app.tap("tv_group_manage");
        app.waitForScreen(ClassGroupListActivity.class);
        app.tap("tv_create_group");
        app.waitForScreen(ClassNewGroupActivity.class);
        app.type("et_input", "Team A");
        // Row 0 of rv_member opens the student picker; in the picker, rows 0 and 2 are expected to
        // be Li Lei and Wang Wei, which the member checks below rely on.
        app.tapItem("rv_member", 0, null);
        app.waitForScreen(ClassSelectStudentActivity.class);
        app.tapItem("rv_member", 0, null);
        app.tapItem("rv_member", 2, null);
        app.tap("tv_save");
        app.waitForScreen(ClassNewGroupActivity.class);
        // With two members the list holds four rows, as the wait on reopening shows, and the last
        // one is expected to be Wang Wei.
        assertEquals("Wang Wei", app.rowTexts("rv_member", 3).get(0));
        app.tap("tv_save");

        app.waitForScreen(ClassGroupListActivity.class);
        List<Map<String, Object>> groups = BackendHostedApp.backend.state().where("userGroups", "classId", clazz.get("id"));
        assertEquals(1, groups.size());
        assertEquals("Team A", groups.get(0).get("name"));
        List<Map<String, Object>> members = BackendHostedApp.backend.state().where("userGroupMembers", "userGroupId", groups.get(0).get("id"));
        assertEquals(2, members.size());
        // Members are expected in the order they were picked: Li Lei first, Wang Wei second.
        assertEquals(li.get("id"), members.get(0).get("userId"));
        assertEquals(wei.get("id"), members.get(1).get("userId"));
        app.waitFor("the group in the list", () -> app.texts().contains("Team A  (2)"));

        app.tapText("Team A  (2)");
        app.waitForScreen(ClassNewGroupActivity.class);
        app.waitFor("the members", () -> ClassSteps.rows(app, "rv_member") == 4);
        app.tap("tv_delete");
        app.tap("confirm");
        app.waitForScreen(ClassGroupListActivity.class);
        assertTrue(BackendHostedApp.backend.state().where("userGroups", "classId", clazz.get("id")).isEmpty());
        // Deleting the group must also remove its member rows; it was the only group, so the whole
        // table is expected empty.
        assertTrue(BackendHostedApp.backend.state().table("userGroupMembers").isEmpty());
        assertTrue(!app.texts().contains("Team A  (2)"));

        // a group without members, opened and left as it is: back closes it without asking to save
        app.tap("tv_create_group");
        app.waitForScreen(ClassNewGroupActivity.class);
        app.type("et_input", "Team B");
        app.tap("tv_save");
        app.waitForScreen(ClassGroupListActivity.class);
        app.waitFor("the empty group in the list", () -> app.texts().contains("Team B  (0)"));
        app.tapText("Team B  (0)");
        app.waitForScreen(ClassNewGroupActivity.class);
        // A single row is just the add cell, so the group has no members and nothing has changed
        // since it opened.
        app.waitFor("its add cell", () -> ClassSteps.rows(app, "rv_member") == 1);
        app.current().onBackPressed();
        app.waitForScreen(ClassGroupListActivity.class);
    }
}
