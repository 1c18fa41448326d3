package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.ClassSettingActivity;
import com.galvafen.teacher.core.activity.profile.CustomContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassSettingsTest {
    private final AppDriver app = new AppDriver();

    /** Job 68: class settings renames the class, closes joining, then dissolves the class. */
    @Test
    public void renameCloseJoiningAndDissolve() {
        app.startLoggedIn("13800000012", "secret1", "Ms Lin");
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        ClassSteps.openClass(app, "1班");
        app.tap("tv_action");
        app.waitForScreen(ClassSettingActivity.class);

        app.tap("cl_class");
        app.waitForScreen(CustomContentActivity.class);
        app.type("et_input", "Rockets");
        app.tap("tv_action");
        app.waitFor("the new name on the server", () -> "Rockets".equals(clazz.get("name")));
        app.waitFor("the new name on the screen", () -> app.texts().contains("Rockets"));

        app.tap("cl_add_class");
        app.waitFor("joining closed on the server", () -> "0".equals(clazz.get("allowJoin")));
        app.waitFor("joining shown closed", () -> !((android.widget.Switch) app.view("sh_allow_join")).isChecked());

        app.tap("tv_dissolution_class");
        app.tap("confirm");
        app.waitForScreen(MainActivity.class);
        assertEquals("移除班级成功", app.lastToast());
        assertNull(BackendHostedApp.backend.state().byId("classes", clazz.get("id")));
        assertFalse(app.texts().contains("Rockets"));
    }
}
