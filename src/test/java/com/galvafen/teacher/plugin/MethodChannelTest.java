/*
 * Drives the app's Dart-facing method channel from the JVM under Robolectric. It checks what the
 * native side returns for session queries, and what happens when Dart asks it to sign out. The
 * call helper sends one JSON-encoded call through AppDriver and returns the raw reply, which for
 * most methods is a JSON string that the test parses. For the sign-out, a second handler is
 * registered on the same channel name to capture calls going back toward Dart, and only after that
 * is the exit triggered.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelTest {
    private final AppDriver app = new AppDriver();

    /**
     * Channel name and codec must match the ones the app registers. An unknown method answers with
     * the literal "notImplemented", which an assertion further down relies on.
     */
    private Object call(String method, Object arguments) {
        return app.callFromDart("galvafenTeacher.Method", JSONMethodCodec.INSTANCE, method, arguments);
    }

    /** What the Dart side asks the app on galvafenTeacher.Method: session data, ids, and the sign-out. */
    @Test
    public void dartGetsSessionDataAndSignsOut() throws Exception {
        // Logging in first fills the stored user data, whose token the public-data reply must echo
        // back.
        app.startLoggedIn("13800000090", "secret90", "Ms Lin");
        String token = UserDataHelper.getUserData().getAuthToken();

        JSONObject publicData = new JSONObject((String) call("loadPublicData", null));
        assertEquals(token, publicData.getJSONObject("requestPublicHeaders").getString("authToken"));
        assertEquals("2", publicData.getJSONObject("requestPublicHeaders").getString("apps"));
        assertEquals("Ms Lin", publicData.getJSONObject("userData").getString("name"));
        // Only the prefix is checked, so the local backend's port is left unchecked.
        assertTrue(publicData.getString("host").startsWith("http://127.0.0.1:"));

        JSONObject user = new JSONObject((String) call("UserData_Teacher_GalvaFen", null));
        assertTrue(user.getBoolean("success"));
        // The user record's data field arrives as a nested JSON string, hence the second parse.
        assertEquals("First School", new JSONObject(user.getString("data")).getString("schoolName"));

        String uuid = new JSONObject((String) call("getUUId", null)).getString("data");
        // The id must be 32 upper-case hex digits, and the id itself serves as the failure
        // message.
        assertTrue(uuid, uuid.matches("[0-9A-F]{32}"));
        assertEquals("notImplemented", call("noSuchMethod", null));
        assertEquals("{\"success\":true,\"data\":true}", call("arrangeTaskSuccess", null));

        List<String> toDart = new ArrayList<>();
        // This capturing handler must be in place before nativePath is invoked, or the logout call
        // toward Dart would be missed.
        new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE)
                .setMethodCallHandler((methodCall, result) -> toDart.add(methodCall.method));
        new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE)
                .invokeMethod("nativePath", new JSONObject().put("page", "account.exit"));
        app.waitForScreen(LoginActivity.class);
        assertNull(UserDataHelper.getUserData());
        // Duplicates are collapsed through an ordered set, so the check passes whether logout
        // arrives once or several times, but still fails on any other method name.
        assertEquals(List.of("logout"), new ArrayList<>(new java.util.LinkedHashSet<>(toDart)));
    }
}
