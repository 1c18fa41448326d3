/*
 * Creates a teacher on the backend with roleType 2, logs in, and listens on the Route method
 * channel of the Dart side, storing each call as the method name plus its arguments. Tapping the
 * helper row on the Me tab must open the Flutter screen, and the first route call must set
 * myEvents with isHelper true.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.FlutterAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class ProfileEventHelperTest {
    private final AppDriver app = new AppDriver();

    /** A helper teacher (role 2 on the server) gets the event helper on the Me tab: my events in helper mode. */
    @Test
    public void helperOpensMyEventsInHelperMode() {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000182", "secret182");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Lin", "501", "First School");
        // The role is put on the teacher map after setSchool and before logIn, so the login
        // already sees role 2.
        teacher.put("roleType", "2");
        app.logIn("13800000182", "secret182");
        List<String> routes = new ArrayList<>();
        // The handler is registered before any tap so that the first route call is caught;
        // routes.get(0) depends on this.
        new MethodChannel(app.dart(), "galvafenTeacher.Route", JSONMethodCodec.INSTANCE)
                .setMethodCallHandler((call, result) -> routes.add(call.method + " " + call.arguments));
        app.tapText("Me");
        assertEquals(View.VISIBLE, app.view("ll_activity_helper").getVisibility());
        app.tap("ll_activity_helper");
        app.waitForScreen(FlutterAppActivity.class);
        // The expected text is the method name, a space, then the arguments as they print.
        assertEquals("setInitRoute {\"item\":{\"isHelper\":true},\"path\":\"myEvents\"}", routes.get(0));
    }
}
