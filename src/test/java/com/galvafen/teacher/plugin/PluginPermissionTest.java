/*
 * Checks the plugin's own camera permission screen when it is reached from a Flutter screen opened
 * through the Me tab. askFromDart returns a one-slot array that the reply fills later, so the test
 * delivers the permission result by hand and then reads the slot. The second half recreates the
 * screen mid-request and answers on the new instance, checking that the grant still reaches the
 * waiting caller.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.flutter.plugin.common.JSONMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class PluginPermissionTest {
    private final AppDriver app = new AppDriver();

    /** On a Flutter screen the Dart side asks for the camera: the plugin's screen says why and the grant comes back. */
    @Test
    public void flutterScreenAsksForTheCamera() {
        app.startLoggedIn("13800000202", "secret202", "Ms Lin");
        app.tapText("Me");
        app.tap("credit");
        app.waitForScreen(FlutterAppActivity.class);

        // The reply slot stays empty until a permission result is delivered.
        Object[] reply = app.askFromDart("flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE, "authorityCamera", null);
        PermissionsActivity screen = app.waitForScreen(PermissionsActivity.class);
        // describe() is the failure message, so a missing explanation text reports what the screen
        // showed instead.
        assertTrue(app.describe(), app.texts().contains("用于扫码登录"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Unlike the JSON-string replies on the app's own channel, this method answers with a
        // plain Boolean.
        assertEquals(true, reply[0]);
        assertTrue(screen.isFinishing());

        // turned while it asks: the screen made again hands the grant back
        reply = app.askFromDart("flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE, "authorityCamera", null);
        PermissionsActivity turned = app.waitForScreen(PermissionsActivity.class);
        asked = shadowOf(turned).getLastRequestedPermission();
        // The request captured before recreate() is the one answered afterwards, on the new
        // instance.
        turned.recreate();
        // Waits until current() reports a different object, which is then taken as the recreated
        // screen.
        app.waitFor("the screen made again", () -> app.current() != turned);
        PermissionsActivity again = (PermissionsActivity) app.current();
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(true, reply[0]);
    }
}
