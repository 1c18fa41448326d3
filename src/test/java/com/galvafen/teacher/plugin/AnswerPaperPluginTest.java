/*
 * Calls flutter_xyBaseMC_plugin the way the Dart side does, using the JSON method codec. It checks
 * answers stored by answerId and userId through "AnswerData", and by infoUrl and userId through
 * the get and set methods. An answer is saved, read back, hidden from a different user, and
 * deleted by saving again without data.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galvafen.teacher.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.JSONMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class AnswerPaperPluginTest {
    private final AppDriver app = new AppDriver();

    /**
     * The reply must be a JSON string, which is then parsed; a reply of any other type fails the
     * cast.
     */
    private JSONObject call(String method, JSONObject arguments) throws Exception {
        return new JSONObject((String) app.callFromDart("flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE,
                method, arguments));
    }

    /** Answers the Dart side keeps on the device: saved, read back (also by info URL), and deleted. */
    @Test
    public void answersAreSavedReadAndDeleted() throws Exception {
        app.startLoggedIn("13800000095", "secret95", "Ms Lin");
        JSONObject answer = new JSONObject().put("q1", "B");
        call("AnswerData", new JSONObject().put("type", "save").put("answerId", "paper-7").put("userId", "u1")
                .put("data", answer));
        JSONObject read = call("AnswerData", new JSONObject().put("type", "select").put("answerId", "paper-7")
                .put("userId", "u1"));
        // The stored data comes back as a JSON string, not as a nested object.
        assertEquals("{\"q1\":\"B\"}", read.getString("data"));
        // The same answerId under user "u2" finds nothing, so success is false.
        assertFalse(call("AnswerData", new JSONObject().put("type", "select").put("answerId", "paper-7")
                .put("userId", "u2")).getBoolean("success"));

        call("setDataByInfoURL", new JSONObject().put("infoUrl", "https://files.example/a/7.json").put("userId", "u1")
                .put("data", "draft"));
        assertEquals("draft", call("getDataByInfoURL", new JSONObject().put("infoUrl", "https://files.example/a/7.json")
                .put("userId", "u1")).getString("data"));

        // Saving with no "data" removes the answer, so the next select returns the plugin's
        // empty-answer error message.
        call("AnswerData", new JSONObject().put("type", "save").put("answerId", "paper-7").put("userId", "u1"));
        JSONObject gone = call("AnswerData", new JSONObject().put("type", "select").put("answerId", "paper-7")
                .put("userId", "u1"));
        assertEquals("获取答案为空", gone.getJSONObject("error").getString("message"));
    }
}
