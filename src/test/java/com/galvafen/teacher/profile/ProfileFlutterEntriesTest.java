/*
 * Logs in and records calls on the Route channel. For each of three Me-tab entries it taps the
 * entry, waits for the Flutter screen, checks that the first route call names that entry's path,
 * then sends popToNative on the same channel and waits for the main screen. Each pass starts from
 * MainActivity, and the previous pass's final wait makes sure of that.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class ProfileFlutterEntriesTest {
    private final AppDriver app = new AppDriver();

    /**
     * Points, downloads and my events on the Me tab open the Flutter screen on its route; the Dart side's
     * popToNative closes it again.
     */
    @Test
    public void meTabEntriesOpenTheirFlutterRoutes() {
        app.startLoggedIn("13800000082", "secret82", "Ms Lin");
        List<String> routes = new ArrayList<>();
        MethodChannel route = new MethodChannel(app.dart(), "galvafenTeacher.Route", JSONMethodCodec.INSTANCE);
        route.setMethodCallHandler((call, result) -> routes.add(call.method + " " + call.arguments));
        app.tapText("Me");

        // Each pair is a view id name to tap and the route path it must open; for example, credit
        // opens pointsCenter.
        String[][] entries = {{"credit", "pointsCenter"}, {"my_interaction", "downloadsCenter"},
                {"my_activity", "myEvents"}};
        for (String[] entry : entries) {
            // Cleared on each pass so that get(0) is this entry's own setInitRoute call.
            routes.clear();
            app.tap(entry[0]);
            app.waitForScreen(FlutterAppActivity.class);
            assertEquals("setInitRoute {\"path\":\"" + entry[1] + "\"}", routes.get(0));
            route.invokeMethod("popToNative", null);
            app.waitForScreen(MainActivity.class);
        }
    }
}
