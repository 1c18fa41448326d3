package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.AddClassActivity;
import com.galvafen.teacher.core.activity.common.CommonContentActivity;
import com.galvafen.teacher.core.activity.web.FlutterWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelScreensTest {
    private final AppDriver app = new AppDriver();

    /** The Dart side opens native screens on galvafenTeacher.Method, each with what it was given. */
    @Test
    public void dartOpensNativeScreensWithTheirData() throws Exception {
        app.startLoggedIn("13800000190", "secret190", "Ms Lin");
        MethodChannel method = new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE);

        method.invokeMethod("nativePath", new JSONObject().put("page", "paperDetail").put("arguments", new JSONObject()
                .put("groupId", "g12").put("name", "Unit 3 test").put("path", "mockExam").put("moduleId", "m4")
                .put("isAddTaskList", true)));
        Activity paper = app.waitForScreen(FlutterWebViewActivity.class);
        assertEquals("g12", paper.getIntent().getStringExtra("paper_id"));
        assertEquals("Unit 3 test", paper.getIntent().getStringExtra("paper_name"));
        assertEquals(true, paper.getIntent().getBooleanExtra("isAddTaskList", false));
        paper.finish();

        method.invokeMethod("leavingMessage", new JSONObject().put("messageType", 2).put("message", "Well done"));
        Activity message = app.waitForScreen(CommonContentActivity.class);
        assertEquals("2", message.getIntent().getStringExtra("custom_type"));
        assertEquals("Well done", message.getIntent().getStringExtra("content"));
        message.finish();

        method.invokeMethod("addClass", new JSONObject().put("item", new JSONObject().put("schoolId", "501")
                .put("schoolName", "First School").put("grade", "7").put("gradeName", "Grade 7").put("year", "2026")
                .put("yearName", "Class of 2026").put("section", 1).put("yearSystem", "3")
                .put("otherClassDataList", new JSONArray())));
        Activity addClass = app.waitForScreen(AddClassActivity.class);
        assertEquals("501", addClass.getIntent().getStringExtra("school_id"));
        assertEquals("First School", addClass.getIntent().getStringExtra("school_name"));
    }
}
