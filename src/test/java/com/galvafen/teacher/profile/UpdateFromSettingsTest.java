/*
 * Puts a small file into the backend's stored objects and an optional release that points at it,
 * grants storage and install permissions, then goes through Me, settings and check for updates.
 * Accepting the offer must download the file into the external cache folder and hand the system an
 * ACTION_VIEW intent typed as a package archive. The saved file is then compared byte for byte
 * with the stored bytes.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.model.dao.task.OssKetDataHelper;
import com.galvafen.teacher.util.AppDirectories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class UpdateFromSettingsTest {
    private final AppDriver app = new AppDriver();

    /** Check for updates in the settings finds a newer optional release; "更新" downloads it and opens the installer. */
    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        app.startLoggedIn("13800000186", "secret186", "Ms Lin");
        BackendState state = BackendHostedApp.backend.state();
        // The size field is taken from the array length, seven here, so the size and data fields
        // agree.
        byte[] apk = {'P', 'K', 3, 4, 2, 1, 0};
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("bucket", "releases");
        file.put("objectKey", "teacher-2.1.0.apk");
        file.put("size", apk.length);
        file.put("data", apk);
        state.insert("storedObjects", file);
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("belong", "2");
        release.put("versionName", "2.1.0");
        // The release URL joins the storage endpoint with the bucket and object key, so it points
        // at the object inserted above.
        release.put("url", OssKetDataHelper.get().getEndpoint() + "/releases/teacher-2.1.0.apk");
        release.put("update", "0");
        release.put("note", "Faster reports");
        state.insert("appReleases", release);
        // Permissions and the package-install ability are set on the shadows before the settings
        // screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Maps the apk extension to the package-archive type in the shadow MIME map, so a lookup
        // by extension returns the type that the installer wait checks for.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");

        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        Thread.sleep(500); // the app lets one dialog open per half second (ClickGuard)
        app.tap("cl_update");
        // The release note text appearing shows that the offer dialog has loaded.
        app.waitFor("the offer", () -> app.texts().contains("Faster reports"));
        app.tapText("更新");
        // systemScreens is searched for any intent that matches both the action and the type, not
        // only the last one.
        app.waitFor("the installer", () -> app.systemScreens.stream().anyMatch(intent ->
                Intent.ACTION_VIEW.equals(intent.getAction())
                        && "application/vnd.android.package-archive".equals(intent.getType())));
        // The downloaded file is named after the object key and sits directly under the external
        // cache folder path.
        assertArrayEquals(apk, Files.readAllBytes(new File(AppDirectories.externalCacheDir + "teacher-2.1.0.apk").toPath()));
    }
}
