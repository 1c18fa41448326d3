package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.user.ChangePhoneActivity;
import com.galvafen.teacher.core.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 12: change the phone number with the SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void codeSentToTheNewNumberMovesTheAccountToIt() {
        Map<String, Object> teacher = AccountSteps.teacher("13800000013", "secret1313", "Mr He");
        app.logIn("13800000013", "secret1313");
        app.tapText("Me");
        app.tap("name_text");
        app.waitForScreen(UserInfoActivity.class);
        app.tap("phone");
        app.waitForScreen(ChangePhoneActivity.class);
        app.type("edt_phone", "13700000013");
        app.tap("tv_get_code");
        app.waitFor("the SMS", () -> AccountSteps.smsTo("13700000013") != null);
        // The wrong code is picked so it always differs from the sent one: "111111" when "000000"
        // was sent, otherwise "000000".
        app.type("edt_code", "000000".equals(AccountSteps.smsTo("13700000013")) ? "111111" : "000000");
        app.tap("tv_submit");
        app.waitFor("the refusal", () -> "Wrong verification code".equals(app.lastToast()));
        app.type("edt_code", AccountSteps.smsTo("13700000013"));
        app.tap("tv_submit");
        app.waitForScreen(UserInfoActivity.class);
        assertEquals("13700000013", ((TextView) app.view("phone_text")).getText().toString());
        // teacher is the server's record itself, so the moved number shows on it directly.
        assertEquals("13700000013", teacher.get("phone"));
    }
}
