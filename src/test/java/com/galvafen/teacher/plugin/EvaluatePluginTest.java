package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class EvaluatePluginTest {
    private final AppDriver app = new AppDriver();

    private JSONObject call(String method, Object arguments) throws Exception {
        return new JSONObject((String) app.callFromDart("flutter_evaluate_plugin", JSONMethodCodec.INSTANCE, method,
                arguments));
    }

    /** A spoken answer: the Dart side checks the microphone, sets up the engine, records a task and ends it. */
    @Test
    public void dartRecordsAnAnswer() throws Exception {
        app.startLoggedIn("13800000096", "secret96", "Ms Lin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(call("authorityRecord", null).getBoolean("success"));
        assertTrue(call("initListener", null).getBoolean("success"));

        MethodChannel evaluate = new MethodChannel(app.dart(), "flutter_evaluate_plugin", JSONMethodCodec.INSTANCE);
        JSONObject task = new JSONObject().put("taskId", "t7").put("engineType", "zhiyan").put("text", "good morning");
        evaluate.invokeMethod("initSDK", new JSONObject().put("engineType", "zhiyan").put("appKey", "k1"));
        evaluate.invokeMethod("start", new JSONObject().put("task", task));
        evaluate.invokeMethod("end", new JSONObject().put("task", task));
        app.waitFor("the recorded answer", () -> {
            for (LogData log : XyLog.getLogs(50)) {
                if (log.getContent().contains("evaluate_t7.m4a engine: {\"engineType\":\"zhiyan\"")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(call("release", null).getBoolean("success"));
    }
}
