/*
 * Starts logged in as a teacher with no class and checks that the empty layout replaces
 * swipe_refresh. It then creates a class through CreateClassActivity and dismisses the
 * confirmation. Finally it checks that the home swaps back to its content and that the backend
 * holds exactly one class.
 */
package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.clazz.CreateClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 28: a teacher with no class gets the empty home, creates a class from it and the home then shows its content. */
@RunWith(RobolectricTestRunner.class)
public class CreateFirstClassTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void emptyHomeOpensClassCreationAndShowsTheHomeOnceAClassExists() {
        app.startLoggedIn("13800000028", "secret28", "Ms New");
        app.waitFor("the empty home", () -> app.view("layout_empty").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, app.view("swipe_refresh").getVisibility());

        app.tap("tv_create_class");
        app.waitForScreen(CreateClassActivity.class);
        // Row 1 of rv_class is picked before confirming. Nothing later depends on which row.
        app.tapItem("rv_class", 1, null);
        app.tap("tv_create_class");
        app.waitFor("the created message", () -> app.texts().contains("我知道了"));
        app.tapText("我知道了");
        app.waitForScreen(MainActivity.class);

        app.waitFor("the home's content", () -> app.view("swipe_refresh").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, app.view("layout_empty").getVisibility());
        // Exactly one classes row shows the creation reached the backend once.
        assertEquals(1, HomeSteps.server().table("classes").size());
    }
}
