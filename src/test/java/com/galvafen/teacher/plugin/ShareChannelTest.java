/*
 * Sends two share requests toward the native side on the app's method channel: a text share and a
 * url share. It checks the toast the app shows for each target app that is not installed in the
 * test environment.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;

import com.galvafen.teacher.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelTest {
    private final AppDriver app = new AppDriver();

    /** Sharing asked by the Dart side goes to the messenger apps; with none on the phone the user is told so. */
    @Test
    public void shareWithoutTheMessengerAppsTellsTheUser() throws Exception {
        app.startLoggedIn("13800000101", "secret101", "Ms Lin");
        MethodChannel method = new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE);
        // invokeMethod does not wait for the app, so settle() runs the pending work before the
        // toast is read.
        method.invokeMethod("wx.share", new JSONObject().put("type", "text").put("data", "Unfinished: Li Lei"));
        app.settle();
        assertEquals("您还没有安装微信", app.lastToast());
        // Besides the link, the url share carries a title and a description, but only the toast is
        // checked.
        method.invokeMethod("wxcom.share", new JSONObject().put("type", "url").put("data", "https://h5.example/r/1")
                .put("title", "Report").put("description", "Class 1 report"));
        app.settle();
        assertEquals("您还没有安装企业微信", app.lastToast());
    }
}
