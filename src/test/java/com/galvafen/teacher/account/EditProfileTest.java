/*
 * Checks that the profile screen shows the seeded account and that edits made through the
 * single-field editor reach the backend. The name and the e-mail are each edited the same way: tap
 * the row, type into et_input, tap tv_action, and return to the profile screen. An e-mail without
 * an @ is first refused with a toast while the editor stays open. The final checks read the
 * backend's teacher map, not the screen.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.profile.CustomContentActivity;
import com.galvafen.teacher.core.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 10: the own profile shows the account; a new name and e-mail are saved on the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void editedNameAndEmailAreSavedAndShown() {
        Map<String, Object> teacher = AccountSteps.teacher("13800000011", "secret1111", "Mr Chen");
        app.logIn("13800000011", "secret1111");
        app.tapText("Me");
        app.tap("name_text");
        app.waitForScreen(UserInfoActivity.class);
        assertEquals("Mr Chen", text("name_text"));
        assertEquals("13800000011", text("phone_text"));
        assertEquals("First School", text("school_text"));

        app.tap("name");
        app.waitForScreen(CustomContentActivity.class);
        app.type("et_input", "Mr Chen Wei");
        app.tap("tv_action");
        app.waitForScreen(UserInfoActivity.class);
        // The save goes to the backend before the label changes, so the test polls rather than
        // asserts at once.
        app.waitFor("the saved name", () -> "Mr Chen Wei".equals(text("name_text")));

        app.tap("email");
        app.waitForScreen(CustomContentActivity.class);
        app.type("et_input", "chen.example.org");
        app.tap("tv_action");
        // The refused address leaves the editor current, so the corrected one is typed into the
        // same field.
        assertEquals("请输入正确的邮箱格式", app.lastToast());
        app.type("et_input", "chen@example.org");
        app.tap("tv_action");
        app.waitForScreen(UserInfoActivity.class);
        app.waitFor("the saved e-mail", () -> "chen@example.org".equals(text("email_text")));

        assertEquals("chen@example.org", teacher.get("email"));
        assertEquals("Mr Chen Wei", teacher.get("name"));
    }

    /**
     * Finds the view by its id name through the driver and returns its current text; the cast
     * requires a TextView.
     */
    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }
}
