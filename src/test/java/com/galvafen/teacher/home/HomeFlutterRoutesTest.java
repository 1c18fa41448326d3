/*
 * Seeds modules, the phonetic switch and a class activity, then starts from the splash screen so a
 * handler can be put on the Flutter channel before login. The stubbed handler reports two tasks in
 * the cart. Each home entry is then tapped, and the JSON route handed to the Flutter screen is
 * checked. route() waits for that screen, parses its extra_route, closes it and waits until
 * MainActivity is back. Each tap must therefore be followed by exactly one route() call, or the
 * next tap would land on the wrong screen.
 */
package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.util.MmkvStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.flutter.plugin.common.JSONMessageCodec;

/**
 * Jobs 21, 22 and 23: from the home the teacher opens a content module, the task cart (its count comes from the
 * Flutter side), the holiday channel, the phonetic plan and an activity banner, each a Flutter route with its
 * arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlutterRoutesTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void homeOpensModuleCartHolidayPhoneticAndActivityRoutes() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000021", "secret21", "Ms Route");
        Map<String, Object> clazz = HomeSteps.clazz(teacher, "Class One");
        Map<String, Object> phonetics = HomeSteps.module("channel-ZUOY", "Phonetics", 1, 1, 1);
        HomeSteps.module("channel-ZUOY", "Reading", 1, 6, 2);
        Map<String, Object> holiday = HomeSteps.module("channel-JQZY", "Holiday", 1, null, 1);
        HomeSteps.server().insert("dictParams", HomeSteps.record("param", "pronunciation_plan_config",
                "name", "switch_controller_xy_1", "value", "1"));
        // The activity runs from now to a day ahead, so the home's banner carries it.
        Map<String, Object> event = HomeSteps.server().insert("activities", HomeSteps.record("clazzId",
                clazz.get("id"), "clazzName", "Class One", "title", "Reading Week", "coverUrl", "",
                "beginAt", HomeSteps.time(0), "endAt", HomeSteps.time(HomeSteps.DAY)));

        // Starting at splash, not with logIn, leaves room to install the channel handler before
        // the home first asks for the cart count.
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        // the Flutter side holds the task cart: two tasks in it
        app.dart().setMessageHandler("galvafenTeacher.Basic", (message, reply) -> reply.reply(
                "getTaskLength".equals(JSONMessageCodec.INSTANCE.decodeMessage(message))
                        ? JSONMessageCodec.INSTANCE.encodeMessage(2) : null));
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000021");
        app.type("et_pwd", "secret21");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);
        // Besides the module text, the wait needs the banner's adapter set, which happens once the
        // activities have loaded.
        app.waitFor("the modules and the banner", () -> app.texts().contains("Reading")
                && ((Banner<?, ?>) app.view("banner")).getAdapter() != null);

        // Module 0 is Phonetics, the first in the order the dashboard test checks, though Reading
        // is seeded after it here.
        app.tapItem("rv_module", 0, null);
        JsonObject route = route();
        assertEquals("symbol", route.get("path").getAsString());
        assertEquals(phonetics.get("id"), route.getAsJsonObject("item").get("moduleId").getAsString());
        assertEquals("Phonetics", route.getAsJsonObject("item").get("titleName").getAsString());
        // Opening a module also stores its id in MmkvStore under module_home_id.
        assertEquals(phonetics.get("id"), MmkvStore.INSTANCE.getString("module_home_id"));

        // The cart icon must be visible, with the stubbed count of 2 in place.
        assertEquals(View.VISIBLE, app.view("iv_task_list").getVisibility());
        app.tap("iv_task_list");
        assertEquals("taskList", route().get("path").getAsString());

        app.tap("layout_channel_second");
        route = route();
        assertEquals("holidayHomework", route.get("path").getAsString());
        assertEquals(holiday.get("id"), route.getAsJsonObject("item").getAsJsonObject("holidayModule")
                .get("id").getAsString());
        // The holiday route's item carries both the holiday module and a moduleList of two
        // entries.
        assertEquals(2, route.getAsJsonObject("item").getAsJsonArray("moduleList").size());

        app.tap("layout_phonetic");
        assertEquals("phonetic", route().get("path").getAsString());

        // The banner's pages live in a RecyclerView inside its ViewPager2. Measuring and laying it
        // out by hand at 1080 by 400 binds a holder for the page on show, which
        // findViewHolderForAdapterPosition needs before that page can be clicked.
        Banner<?, ?> banner = (Banner<?, ?>) app.view("banner");
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        // The page on show is found through the ViewPager2's current item, not assumed to be
        // position 0.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem());
        assertTrue(app.texts().contains("Reading Week"));
        // settle runs the click's pending work before route() waits for the Flutter screen.
        page.itemView.performClick();
        app.settle();
        route = route();
        assertEquals("eventsDetails", route.get("path").getAsString());
        // The route's eventTask must be the seeded activity, matched by its id.
        assertEquals(event.get("id"), route.getAsJsonObject("item").getAsJsonObject("eventTask")
                .get("id").getAsString());
    }

    /** The route the Flutter screen just opened got; the user then goes back to the home. */
    private JsonObject route() {
        // The route arrives as a JSON string in the extra_route extra of the Flutter screen's
        // intent.
        FlutterAppActivity flutter = app.waitForScreen(FlutterAppActivity.class);
        JsonObject route = JsonParser.parseString(flutter.getIntent().getStringExtra("extra_route")).getAsJsonObject();
        // Finishing the Flutter screen and waiting for MainActivity puts the home back on top, so
        // the next tap finds the home's views.
        flutter.finish();
        app.waitForScreen(MainActivity.class);
        return route;
    }
}
