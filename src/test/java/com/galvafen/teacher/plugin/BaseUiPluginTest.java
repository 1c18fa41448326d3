/*
 * flutter_xybaseui_plugin, called with the standard codec, answers getPlatformVersion with
 * "Android " followed by the OS release. Any other method, here showDialog, comes back as not
 * implemented, which callFromDart reports as the string "notImplemented".
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.galvafen.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class BaseUiPluginTest {
    private final AppDriver app = new AppDriver();

    /** flutter_xybaseui_plugin tells the Dart side the platform version and nothing else. */
    @Test
    public void dartGetsThePlatformVersion() {
        app.startLoggedIn("13800000097", "secret97", "Ms Lin");
        assertEquals("Android " + Build.VERSION.RELEASE, app.callFromDart("flutter_xybaseui_plugin",
                StandardMethodCodec.INSTANCE, "getPlatformVersion", null));
        assertEquals("notImplemented", app.callFromDart("flutter_xybaseui_plugin", StandardMethodCodec.INSTANCE,
                "showDialog", null));
    }
}
