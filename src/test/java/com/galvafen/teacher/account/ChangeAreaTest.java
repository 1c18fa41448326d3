package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.area.AreaActivity;
import com.galvafen.teacher.core.activity.user.UserInfoActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 11: pick a teaching stage and a city; the server keeps the area and the profile shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAreaTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void pickedStageAndCityAreSavedAndShown() {
        AccountSteps.seedAreas();
        Map<String, Object> teacher = AccountSteps.teacher("13800000012", "secret1212", "Ms Ma");
        app.logIn("13800000012", "secret1212");
        app.tapText("Me");
        app.tap("name_text");
        app.waitForScreen(UserInfoActivity.class);
        app.tap("area");
        app.waitForScreen(AreaActivity.class);
        app.waitFor("the cities", () -> app.texts().contains("Hangzhou"));
        app.tap("tv_action");
        assertEquals("请选择地区", app.lastToast());
        app.tapText("Hangzhou");
        app.tap("tv_action");
        app.waitForScreen(UserInfoActivity.class);
        app.waitFor("the new area", () -> "Zhejiang Hangzhou".equals(((TextView) app.view("area_text")).getText().toString()));
        // The map teacher() returned is the server's own record, so the saved area can be read
        // from it without another lookup.
        assertEquals("3101", teacher.get("cityId"));
        // Stage "7" is the junior stage that seedAreas adds, along with the one school.
        assertEquals("7", teacher.get("section"));
        assertEquals("7", UserDataHelper.getUserData().getSection());
    }
}
