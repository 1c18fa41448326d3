/*
 * Logs in from the splash and login screens while a handler stands in for the Dart side of
 * galvafenTeacher.Basic. The handler records each decoded message and replies 0. The test waits
 * until the home screen has asked for "getTaskLength", then checks that a length of 0 hides
 * iv_task_list.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.JSONMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class BasicChannelTest {
    private final AppDriver app = new AppDriver();

    /** The home screen asks the Dart side for its task list's length; an empty list hides the task-list icon. */
    @Test
    public void homeAsksDartForTheTaskListLength() {
        // The teacher and school are set directly on the backend state.
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000092", "secret92");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Lin", "501", "First School");
        app.start(SplashActivity.class);
        app.tap("tv_agree");
        List<Object> asked = new ArrayList<>();
        // The handler is installed before login so it is already in place when the main screen
        // asks. Each message is decoded with the JSON codec and answered with 0.
        app.dart().setMessageHandler("galvafenTeacher.Basic", (ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) -> {
            asked.add(JSONMessageCodec.INSTANCE.decodeMessage(message));
            reply.reply(JSONMessageCodec.INSTANCE.encodeMessage(0));
        });
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000092");
        app.type("et_pwd", "secret92");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);

        app.waitFor("the question", () -> asked.contains("getTaskLength"));
        // The reply of 0 leaves the task-list icon hidden.
        assertEquals(View.GONE, app.view("iv_task_list").getVisibility());
    }
}
