/*
 * Logs in an account with no school, dismisses the missing-school tip and fills in the
 * profile-completion screen. The school picker is walked in order: stage, province, city,
 * district, school. Its choice comes back to the completion screen as a
 * "stage:school(city,district)" label. Submitting with a name then opens the main screen and
 * writes the school id and the name to the backend record. Finally, the picker is reopened alone
 * to check that filtering provinces, picking one and clearing the filter lists only that
 * province's cities.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.area.SchoolActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.SupplementUserInfoActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Jobs 3 and 6: an account with no school is sent to complete its profile: stage, area, school, then name. */
@RunWith(RobolectricTestRunner.class)
public class SupplementProfileTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void loginWithoutSchoolLeadsToPickingTheSchoolAndNameThenMain() {
        // The picker's areas and schools come from this seeding, so it must run before the picker
        // opens.
        AccountSteps.seedAreas();
        // No setSchool call is made, unlike the other login tests, and this missing school is what
        // triggers the tip.
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000006", "secret66");
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000006");
        app.type("et_pwd", "secret66");
        app.tap("tv_login");
        app.waitFor("the missing school tip", () -> app.texts().contains("学校信息缺失，请选择学校"));
        // The completion screen opens only after the tip is dismissed.
        app.tap("know");
        app.waitForScreen(SupplementUserInfoActivity.class);

        app.tap("tv_school");
        app.waitForScreen(SchoolActivity.class);
        // The stage list arrives from the backend, so the test waits for it before tapping.
        app.waitFor("the stages", () -> app.texts().contains("初中"));
        app.tapText("初中");
        app.tapText("Zhejiang");
        app.tapText("Hangzhou");
        app.tapText("Xihu");
        app.waitFor("the schools", () -> app.texts().contains("Lakeside Middle School"));
        app.tapText("Lakeside Middle School");
        app.waitForScreen(SupplementUserInfoActivity.class);
        // If no label starts with the stage prefix, orElse returns the screen description, so a
        // failure shows what was displayed.
        assertEquals("初中:Lakeside Middle School(Hangzhou,Xihu)", app.texts().stream()
                .filter(text -> text.startsWith("初中:")).findFirst().orElse(app.describe()));

        app.type("et_name", "Ms Sun");
        app.tap("tv_submit");
        app.waitForScreen(MainActivity.class);
        assertEquals("补充资料成功", app.lastToast());
        // The backend record must now hold the picked school's id, and the local user data must
        // hold its name.
        assertEquals("601", teacher.get("schoolId"));
        assertEquals("Ms Sun", teacher.get("name"));
        assertEquals("Lakeside Middle School", UserDataHelper.getUserData().getSchoolName());

        // a pick from a filtered province list: clearing the filter lists that province's cities
        app.startWith(new android.content.Intent(app.current(), SchoolActivity.class));
        app.waitFor("the stages", () -> app.texts().contains("初中"));
        app.tapText("初中");
        // Typing "Z" filters the province list before the tap; clearing with an empty string must
        // keep the picked province's cities.
        app.type("et_search", "Z");
        app.tapText("Zhejiang");
        app.type("et_search", "");
        // Hangzhou present and Guangzhou absent show that the city list follows the picked
        // province, not an unfiltered default.
        assertTrue(app.describe(), app.texts().contains("Hangzhou") && !app.texts().contains("Guangzhou"));
    }
}
