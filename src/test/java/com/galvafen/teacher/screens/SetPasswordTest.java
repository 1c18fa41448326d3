/*
 * Types a password with a space, a Chinese character and '#' into the field. The field keeps
 * "ab12#", so the space and the Chinese character are dropped and '#' stays as an allowed symbol.
 * A message listing the allowed characters is expected, and the test dismisses its dialog. Tapping
 * the eye then switches the field to HideReturnsTransformationMethod, which shows the text.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.user.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password entry: characters outside the allowed set are dropped with a word why; the eye shows the password. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void onlyAllowedCharactersAreKeptAndTheEyeShowsThem() {
        ScreenSteps steps = new ScreenSteps("13800000201");
        steps.open(app, SetPasswordActivity.class, null);
        app.type("et_passport", "ab 12密#");
        EditText password = (EditText) app.view("et_passport");
        assertEquals("ab12#", password.getText().toString());
        // app.describe() is the failure message, so a miss reports what the screen held.
        assertTrue(app.describe(), app.texts().contains("密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!"));
        app.dialog().dismiss();

        app.tap("iv_see_password");
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }
}
