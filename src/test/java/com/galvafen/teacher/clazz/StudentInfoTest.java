/*
 * Works through the student info screen for one student. Two students are joined, and two groups
 * are inserted directly on the server with Li Lei in Reading only. The test renames Li Lei through
 * CustomContentActivity and resets the password. It then adds a group in ClassUpdateGroupActivity
 * and removes the student, checking each change both on screen and in the server's records. The
 * record helper builds the rows inserted into userGroups and userGroupMembers.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.clazz.ClassUpdateGroupActivity;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.profile.CustomContentActivity;
import com.galvafen.teacher.core.activity.user.StudentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {
    private final AppDriver app = new AppDriver();

    /**
     * Job 71: a student's info: rename, reset the password, show and change the student's groups, then remove the
     * student from the class.
     */
    @Test
    public void renameResetPasswordSetGroupsAndRemoveAStudent() {
        app.startLoggedIn("13800000015", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        Map<String, Object> li = ClassSteps.joinStudent(clazz, "Li Lei", "s-li");
        ClassSteps.joinStudent(clazz, "Han Meimei", "s-han");
        BackendState server = BackendHostedApp.backend.state();
        Map<String, Object> reading = server.insert("userGroups", record("classId", clazz.get("id"), "name", "Reading"));
        Map<String, Object> singing = server.insert("userGroups", record("classId", clazz.get("id"), "name", "Singing"));
        server.insert("userGroupMembers", record("userGroupId", reading.get("id"), "userId", li.get("id")));
        // The students and groups were added on the server after the list loaded, so a refresh is
        // needed before the count can show 2.
        app.pullToRefresh("srl_grade");
        app.waitFor("the students in the class list", () -> app.texts().contains("个人端  2  人"));
        ClassSteps.openClass(app, "1班");
        app.waitFor("the students", () -> ClassSteps.rows(app, "recycler_view") == 2);

        app.tapItem("recycler_view", 0, null);
        app.waitForScreen(StudentInfoActivity.class);
        app.waitFor("the student's account", () -> app.texts().contains("账号：s-li"));
        app.tap("tv_name");
        app.waitForScreen(CustomContentActivity.class);
        app.type("et_input", "李雷");
        app.tap("tv_action");
        app.waitForScreen(StudentInfoActivity.class);
        // li is read after the rename, so the check expects it to be the server's own record,
        // updated in place; the same holds for password and clazzId below.
        assertEquals("李雷", li.get("realName"));
        assertTrue(app.texts().contains("李雷"));

        app.tap("tv_reset_password");
        ClassSteps.read(); // the app shows no second dialog within half a second of the first
        app.tap("confirm");
        // The new password is unknown until the server sets it, so the wait first checks it is
        // non-null, then looks for the exact dialog text that contains it.
        app.waitFor("the new password", () -> li.get("password") != null
                && app.texts().contains("已为学生重置了密码！新密码为：" + li.get("password") + "。请及时告知学生。"));
        app.tapText("我知道了");

        assertEquals("Reading", ((TextView) app.view("tv_group_list")).getText().toString());
        app.tap("cl_group");
        app.waitForScreen(ClassUpdateGroupActivity.class);
        app.waitFor("the class's groups", () -> ClassSteps.rows(app, "rv_class") == 2);
        // Row 1 is expected to be Singing; after saving, tv_group_list shows both groups joined by
        // ";" and Singing gains one member row.
        app.tapItem("rv_class", 1, null);
        app.tap("tv_save");
        app.waitForScreen(StudentInfoActivity.class);
        assertEquals("保存分组成功", app.lastToast());
        app.waitFor("both groups", () -> "Reading;Singing".equals(((TextView) app.view("tv_group_list")).getText().toString()));
        assertEquals(1, server.where("userGroupMembers", "userGroupId", singing.get("id")).size());

        app.tap("tv_remove");
        app.tap("confirm");
        app.waitForScreen(ClassDetailsNewActivity.class);
        assertEquals("移除学生成功", app.lastToast());
        // Removal keeps the student record but sets clazzId to an empty string, not null.
        assertEquals("", li.get("clazzId"));
        assertEquals(1, ClassSteps.rows(app, "recycler_view"));
        assertEquals("Han Meimei", app.rowTexts("recycler_view", 0).get(0));
        app.waitFor("the new count on the tab", () -> ClassSteps.tabTitles(app).contains("个人端（1）"));
    }

    /**
     * Builds an insertion-ordered record from alternating keys and values, so record("classId", 7,
     * "name", "Reading") gives {classId=7, name=Reading}. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps the later value.
     */
    private static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
