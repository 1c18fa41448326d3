/*
 * Opens Contact us from the Me tab, taps the cl_qq row and confirms its prompt. It then checks
 * both the toast and that the system clipboard's first item holds the service number.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.profile.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    private final AppDriver app = new AppDriver();

    /** Contact us: the QQ prompt's confirm copies the service number. */
    @Test
    public void qqPromptCopiesTheNumber() {
        app.startLoggedIn("13800000085", "secret85", "Ms Lin");
        app.tapText("Me");
        app.tap("contact_us");
        app.waitForScreen(ContactUsActivity.class);
        app.tap("cl_qq");
        // The copy happens only after the prompt's confirm button is tapped.
        app.tap("confirm");
        assertEquals("复制成功", app.lastToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The primary clip's first item is read as text, so a missing clip throws here and fails
        // the test.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
