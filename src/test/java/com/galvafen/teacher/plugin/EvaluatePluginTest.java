/*
 * Goes from the "Me" tab into the Flutter screen and acts as the Dart side of
 * flutter_evaluate_plugin. It asks for recording permission and answers the plugin's
 * PermissionsActivity with grants. It then drives initSDK, start and end without awaiting replies,
 * and finds the recording in the log. Finally it repeats the engine calls through call() to check
 * that each one is answered with success.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class EvaluatePluginTest {
    private final AppDriver app = new AppDriver();

    /**
     * The plugin replies with a JSON string, which is parsed before its "success" flag is read.
     */
    private JSONObject call(String method, Object arguments) throws Exception {
        return new JSONObject((String) app.callFromDart("flutter_evaluate_plugin", JSONMethodCodec.INSTANCE, method,
                arguments));
    }

    /**
     * A spoken answer: the Dart side asks for the microphone (the plugin's screen says why, the user allows it),
     * sets up the engine, records a task and ends it.
     */
    @Test
    public void dartRecordsAnAnswer() throws Exception {
        app.startLoggedIn("13800000096", "secret96", "Ms Lin");
        app.tapText("Me");
        app.tap("credit");
        app.waitForScreen(FlutterAppActivity.class);
        // The reply arrives later: the test polls allowed[0] until the plugin answers.
        Object[] allowed = app.askFromDart("flutter_evaluate_plugin", JSONMethodCodec.INSTANCE, "authorityRecord", null);
        // the plugin's screen says why it asks, in words of its own
        PermissionsActivity screen = app.waitForScreen(PermissionsActivity.class);
        // The screen's visible texts must be exactly these four, in this order.
        assertEquals(List.of("存储权限说明", "用于保存录音文件", "麦克风权限说明", "用于录制朗读和跟读的声音"), app.texts());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // new int[3] is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission is
        // reported as allowed.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        app.waitFor("the microphone answer", () -> allowed[0] != null);
        assertTrue(new JSONObject((String) allowed[0]).getBoolean("success"));
        assertTrue(call("initListener", null).getBoolean("success"));

        // These invokeMethod calls pass no Result, so their replies are ignored. The log line is
        // the only sign that the recording happened.
        MethodChannel evaluate = new MethodChannel(app.dart(), "flutter_evaluate_plugin", JSONMethodCodec.INSTANCE);
        JSONObject task = new JSONObject().put("taskId", "t7").put("engineType", "zhiyan").put("text", "good morning");
        evaluate.invokeMethod("initSDK", new JSONObject().put("engineType", "zhiyan").put("appKey", "k1"));
        evaluate.invokeMethod("start", new JSONObject().put("task", task));
        evaluate.invokeMethod("end", new JSONObject().put("task", task));
        app.waitFor("the recorded answer", () -> {
            for (LogData log : XyLog.getLogs(50)) {
                // The log line names the file evaluate_t7.m4a, built from the task id "t7",
                // followed by the engine settings.
                if (log.getContent().contains("evaluate_t7.m4a engine: {\"engineType\":\"zhiyan\"")) {
                    return true;
                }
            }
            return false;
        });
        // each engine call that the Dart side awaits is answered
        assertTrue(call("initSDK", new JSONObject().put("engineType", "zhiyan")).getBoolean("success"));
        assertTrue(call("start", new JSONObject().put("task", task)).getBoolean("success"));
        assertTrue(call("end", new JSONObject().put("task", task)).getBoolean("success"));
        assertTrue(call("release", null).getBoolean("success"));
    }
}
