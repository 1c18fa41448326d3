/*
 * Acts as the Dart side of galvafenTeacher.Method, using the JSON codec, and checks three native
 * screens. "nativePath" opens the paper screen with its id, name and flag. "leavingMessage" opens
 * the content screen with a type and text. "addClass" opens the class picker: the test switches
 * grade, confirms, and reads the picked classes from the Result given to invokeMethod. Each screen
 * that is checked is finished before the next call.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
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

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelScreensTest {
    private final AppDriver app = new AppDriver();

    /** The Dart side opens native screens on galvafenTeacher.Method, each with what it was given. */
    @Test
    public void dartOpensNativeScreensWithTheirData() throws Exception {
        app.startLoggedIn("13800000190", "secret190", "Ms Lin");
        MethodChannel method = new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE);

        // The paper's groupId and name arrive as the extras "paper_id" and "paper_name", and
        // isAddTaskList is passed through as a boolean.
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
        // The int messageType 2 arrives as the string extra "2".
        assertEquals("2", message.getIntent().getStringExtra("custom_type"));
        assertEquals("Well done", message.getIntent().getStringExtra("content"));
        message.finish();

        BackendState server = BackendHostedApp.backend.state();
        // Map.of gives an immutable map, so each class row is copied into a LinkedHashMap before
        // insert. The two classes share school "501" but have grades "7" and "2".
        server.insert("classes", new LinkedHashMap<>(Map.of("name", "Class 7A", "gradeId", "7", "schoolId", "501")));
        server.insert("classes", new LinkedHashMap<>(Map.of("name", "Class 8A", "gradeId", "2", "schoolId", "501")));
        // A one-slot holder that the anonymous Result writes into, read later by the waiting
        // lambda.
        Object[] picked = new Object[1];
        method.invokeMethod("addClass", new JSONObject().put("item", new JSONObject().put("schoolId", "501")
                .put("schoolName", "First School").put("grade", "7").put("gradeName", "Grade 7").put("year", "2026")
                .put("yearName", "Class of 2026").put("section", 1).put("yearSystem", "3")
                .put("otherClassDataList", new JSONArray())), new MethodChannel.Result() {
                    // Only success records anything; errors and notImplemented leave picked[0]
                    // null, so the later wait would time out.
                    public void success(Object result) {
                        picked[0] = result;
                    }

                    public void error(String code, String message, Object details) {
                    }

                    public void notImplemented() {
                    }
                });
        Activity addClass = app.waitForScreen(AddClassActivity.class);
        // The school id and name from the item become the picker's extras.
        assertEquals("501", addClass.getIntent().getStringExtra("school_id"));
        assertEquals("First School", addClass.getIntent().getStringExtra("school_name"));

        // the grade's classes, then another grade's: the classes of both go back
        app.waitFor("the grade's classes", () -> app.rows("rv_class") > 0);
        app.tap("choice_grade");
        // Choosing this grade entry lists exactly one row, Class 8A, the class with gradeId "2".
        app.tapText("八年级");
        app.waitFor("the other grade's class", () -> app.rows("rv_class") == 1
                && app.rowTexts("rv_class", 0).contains("Class 8A"));
        // Confirming sends back the classes picked under both grades, so the result names both
        // Class 7A and Class 8A.
        app.tap("tv_action");
        app.waitFor("the picked classes", () -> picked[0] != null);
        assertTrue(String.valueOf(picked[0]), String.valueOf(picked[0]).contains("Class 7A"));
        assertTrue(String.valueOf(picked[0]), String.valueOf(picked[0]).contains("Class 8A"));
    }
}
