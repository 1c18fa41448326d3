package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
import com.galvafen.teacher.core.activity.profile.CustomContentActivity;
import com.galvafen.teacher.core.activity.user.StudentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {
    private final AppDriver app = new AppDriver();

    /** Job 71: a student's info: rename, reset the password, then remove the student from the class. */
    @Test
    public void renameResetPasswordAndRemoveAStudent() {
        app.startLoggedIn("13800000015", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        Map<String, Object> li = ClassSteps.joinStudent(clazz, "Li Lei", "s-li");
        ClassSteps.joinStudent(clazz, "Han Meimei", "s-han");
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
        assertEquals("李雷", li.get("realName"));
        assertTrue(app.texts().contains("李雷"));

        app.tap("tv_reset_password");
        ClassSteps.read(); // the app shows no second dialog within half a second of the first
        app.tap("confirm");
        app.waitFor("the new password", () -> li.get("password") != null
                && app.texts().contains("已为学生重置了密码！新密码为：" + li.get("password") + "。请及时告知学生。"));
        app.tapText("我知道了");

        app.tap("tv_remove");
        app.tap("confirm");
        app.waitForScreen(ClassDetailsNewActivity.class);
        assertEquals("移除学生成功", app.lastToast());
        assertEquals("", li.get("clazzId"));
        assertEquals(1, ClassSteps.rows(app, "recycler_view"));
        assertEquals("Han Meimei", app.rowTexts("recycler_view", 0).get(0));
        app.waitFor("the new count on the tab", () -> ClassSteps.tabTitles(app).contains("个人端（1）"));
    }
}
