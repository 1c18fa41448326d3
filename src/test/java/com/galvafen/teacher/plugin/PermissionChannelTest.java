package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.flutter.plugin.common.JSONMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class PermissionChannelTest {
    private final AppDriver app = new AppDriver();

    /**
     * The Dart side asks for the camera: the app explains why, the system asks, and the grant goes back to Dart;
     * asked then for the camera and the microphone, a refused microphone goes back as a refusal.
     */
    @Test
    public void dartAsksForTheCameraAndHearsTheGrant() {
        app.startLoggedIn("13800000102", "secret102", "Ms Lin");
        Object[] reply = ask("[{\"permissionName\":\"camera\",\"name\":\"Camera\",\"explain\":\"To scan answer sheets\"}]");
        PermissionsActivity screen = app.waitForScreen(PermissionsActivity.class);
        assertTrue(app.texts().contains("To scan answer sheets"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        app.waitFor("the answer to Dart", () -> reply[0] != null);
        assertEquals("{\"success\":true,\"data\":true}", reply[0]);
        assertTrue(screen.isFinishing());

        // the camera and the microphone, and the user refuses the microphone: Dart hears no
        Object[] second = ask("[{\"permissionName\":\"camera\",\"name\":\"Camera\",\"explain\":\"To scan\"},"
                + "{\"permissionName\":\"record\",\"name\":\"Microphone\",\"explain\":\"To hear answers\"}]");
        PermissionsActivity again = app.waitForScreen(PermissionsActivity.class);
        ShadowActivity.PermissionsRequest mic = shadowOf(again).getLastRequestedPermission();
        assertEquals(java.util.List.of(Manifest.permission.RECORD_AUDIO), java.util.List.of(mic.requestedPermissions));
        again.onRequestPermissionsResult(mic.requestCode, mic.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        app.waitFor("the second answer to Dart", () -> second[0] != null);
        assertEquals("{\"success\":true,\"data\":false}", second[0]);
    }

    /** Dart calls "permissions" with this list; the reply lands in the returned cell. */
    private Object[] ask(String permissions) {
        return app.askFromDart("galvafenTeacher.Method", JSONMethodCodec.INSTANCE, "permissions", permissions);
    }
}
