/*
 * Checks that class settings rename, change the enrollment year, close joining and dissolve a
 * class. Each change is checked twice: on the server record from ClassSteps.createClass, polled
 * live, and on the screen. The year is checked once more after the settings screen is closed and
 * opened again. Dissolving removes the record from the backend and sends the app back to the main
 * screen.
 */
package com.galvafen.teacher.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.ClassDetailsNewActivity;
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
        // The returned map is the server's class record, so the waits below see the app's updates
        // as they land.
        Map<String, Object> clazz = ClassSteps.createClass(app, 0);
        ClassSteps.openClass(app, "1班");
        // On the class details screen, tv_action opens the settings.
        app.tap("tv_action");
        app.waitForScreen(ClassSettingActivity.class);

        app.tap("cl_class");
        app.waitForScreen(CustomContentActivity.class);
        app.type("et_input", "Rockets");
        app.tap("tv_action");
        app.waitFor("the new name on the server", () -> "Rockets".equals(clazz.get("name")));
        app.waitFor("the new name on the screen", () -> app.texts().contains("Rockets"));

        // a new year shows when the settings reopen
        app.tap("cl_year");
        app.tapItem("scroll_picker_view", 1, null);
        // The year is taken before confirming, so the wait can tell when the server value has
        // changed.
        String year = String.valueOf(clazz.get("enrollmentYear"));
        app.tap("tv_confirm");
        app.waitFor("the new year on the server", () -> !year.equals(String.valueOf(clazz.get("enrollmentYear"))));
        // The year label must start with the new year followed by "/".
        app.waitFor("the new year on the screen", () -> ((android.widget.TextView) app.view("tv_year_grade")).getText()
                .toString().startsWith(clazz.get("enrollmentYear") + "/"));
        String shown = ((android.widget.TextView) app.view("tv_year_grade")).getText().toString();
        // Closing and reopening the settings makes the label load again; it must read the same, so
        // the year is not only held by the old screen.
        app.current().finish();
        app.waitFor("the class details", () -> app.current() instanceof ClassDetailsNewActivity);
        app.tap("tv_action");
        app.waitForScreen(ClassSettingActivity.class);
        assertEquals(shown, ((android.widget.TextView) app.view("tv_year_grade")).getText().toString());
        assertEquals(clazz.get("enrollmentYear") + "/", shown.substring(0, shown.indexOf('/') + 1));

        app.tap("cl_add_class");
        // The server keeps allowJoin as the string "0" once joining is closed.
        app.waitFor("joining closed on the server", () -> "0".equals(clazz.get("allowJoin")));
        app.waitFor("joining shown closed", () -> !((android.widget.Switch) app.view("sh_allow_join")).isChecked());

        app.tap("tv_dissolution_class");
        app.tap("confirm");
        app.waitForScreen(MainActivity.class);
        assertEquals("移除班级成功", app.lastToast());
        // After dissolving, byId finds no class record under the old id.
        assertNull(BackendHostedApp.backend.state().byId("classes", clazz.get("id")));
        assertFalse(app.texts().contains("Rockets"));
    }
}
