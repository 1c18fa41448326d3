/*
 * Checks class creation through the app: the empty Classes tab, the "+" menu, the picker in
 * CreateClassActivity, the server's classes table, the confirmation dialog and the refreshed list
 * on MainActivity.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.CreateClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateClassTest {
    private final AppDriver app = new AppDriver();

    /** Jobs 65 and 66: the Classes tab starts empty, "+" > create class, pick "2班", and the list then shows it. */
    @Test
    public void createdClassIsOnTheServerAndInTheClassList() {
        app.startLoggedIn("13800000011", "secret1", "Ms Lin");
        app.tapText("Classes");
        app.waitFor("the empty class list", () -> app.texts().toString().contains("创建班级"));
        app.tap("iv_add");
        app.tapText("创建班级");
        app.waitForScreen(CreateClassActivity.class);
        // Row 1 of the picker is expected to be "2班", as the server check below confirms.
        app.tapItem("rv_class", 1, null);
        app.tap("tv_create_class");
        app.waitFor("the class on the server", () -> !BackendHostedApp.backend.state().table("classes").isEmpty());
        List<Map<String, Object>> classes = BackendHostedApp.backend.state().table("classes");
        assertEquals(1, classes.size());
        assertEquals("2班", classes.get(0).get("name"));
        // Requiring a dialog keeps "我知道了" from being matched on the screen underneath before the
        // dialog appears.
        app.waitFor("the created message", () -> app.dialog() != null && app.texts().contains("我知道了"));
        app.tapText("我知道了");
        app.waitForScreen(MainActivity.class);
        app.waitFor("the class in the list", () -> app.texts().contains("2班"));
        // The list labels the class with its server-assigned sequence, so the expected text is
        // built from the stored record and not from a fixed number.
        assertTrue(app.texts().contains("(ID:" + classes.get(0).get("sequence") + ")"));
        assertFalse(app.texts().toString().contains("您还没有班级"));
    }
}
