/*
 * From settings, opens the personal-information list and checks that it contains the logged-in
 * teacher's name and phone. It then opens the third-party list and checks that two SDK entries
 * appear, matched by prefix. Each assertion passes app.describe() as its message, so a failure
 * prints what was on screen.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.profile.PersonalInformationActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.profile.ThirdPartyInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the lists of personal information collected (with the user's own) and of third-party SDKs. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyListsTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void personalInformationShowsTheUsersDataAndThirdPartyListNamesTheSdks() {
        app.startLoggedIn("13800000015", "secret1515", "Mr Lu");
        app.tapText("Me");
        app.tap("app_set");
        SettingActivity settings = app.waitForScreen(SettingActivity.class);
        app.tap("cl_personal_information");
        PersonalInformationActivity personal = app.waitForScreen(PersonalInformationActivity.class);
        assertTrue(app.describe(), app.texts().contains("内容：Mr Lu"));
        assertTrue(app.describe(), app.texts().contains("内容：13800000015"));
        // Finishing this screen makes settings current again before its third-party entry is
        // tapped.
        personal.finish();

        app.tap("cl_third_party");
        app.waitForScreen(ThirdPartyInformationActivity.class);
        // startsWith lets each SDK entry carry further text after its name.
        assertTrue(app.describe(), app.texts().stream().anyMatch(text -> text.startsWith("buglySDK")));
        assertTrue(app.describe(), app.texts().stream().anyMatch(text -> text.startsWith("阿里云SDK")));
    }
}
