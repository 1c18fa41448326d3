/*
 * Calls flutter_xyBaseMC_plugin as the Dart side does, after logging in. The test stores, reads,
 * lists and clears a cache key; shows a toast; reads the app info; writes a log line; and calls a
 * method that does not exist. Some methods reply with bare values and others with JSON strings, so
 * each assertion decodes its reply to suit.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.JSONMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class BaseMcPluginTest {
    private final AppDriver app = new AppDriver();

    /**
     * Returns the raw reply, because Cache and allKey answer with plain values while other methods
     * answer with JSON strings.
     */
    private Object call(String method, Object arguments) {
        return app.callFromDart("flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE, method, arguments);
    }

    /** The Dart side's store, toasts, app info and log lines through flutter_xyBaseMC_plugin. */
    @Test
    public void dartStoresReadsToastsAndLogs() throws Exception {
        app.startLoggedIn("13800000093", "secret93", "Ms Lin");

        assertEquals(true, call("Cache", new JSONObject().put("cache", "put").put("key", "paper_font").put("value", "large")));
        assertEquals("large", call("Cache", new JSONObject().put("cache", "get").put("key", "paper_font")));
        assertTrue(((JSONArray) call("allKey", null)).toString().contains("\"paper_font\""));
        // A put with no value replies null and clears the key, so the following get returns "".
        assertEquals(null, call("Cache", new JSONObject().put("cache", "put").put("key", "paper_font")));
        assertEquals("", call("Cache", new JSONObject().put("cache", "get").put("key", "paper_font")));

        assertTrue(new JSONObject((String) call("toast", "Saved")).getBoolean("success"));
        assertEquals("Saved", app.lastToast());

        JSONObject info = new JSONObject((String) call("getAppInfoData", null)).getJSONObject("data");
        assertEquals("android", info.getString("platform"));
        assertEquals("1.0", info.getString("appVersion"));

        // The log is written asynchronously, so the test polls the 50 most recent entries for the
        // matching tag and content.
        call("SendLog", new JSONObject().put("tag", "paper").put("log", "opened paper 7").put("logType", "I"));
        app.waitFor("the log line", () -> {
            for (LogData log : XyLog.getLogs(50)) {
                if ("paper".equals(log.getTag()) && "opened paper 7".equals(log.getContent())) {
                    return true;
                }
            }
            return false;
        });

        // An unknown method gets success false with an error message, not a notImplemented reply.
        JSONObject unknown = new JSONObject((String) call("noSuchMethod", null));
        assertFalse(unknown.getBoolean("success"));
        assertEquals("找不到对应调用方法", unknown.getJSONObject("error").getString("message"));
    }
}
