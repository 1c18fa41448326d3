/*
 * Puts a small byte array in hosted storage, plus a release record with update "1" that points at
 * it. It then starts again from SplashActivity so the start-up check finds the release. After the
 * update button is tapped, the test waits for an ACTION_VIEW intent carrying the package-archive
 * MIME type among the system screens. Finally it compares the downloaded file with the stored
 * bytes.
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
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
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
public class ForcedUpdateTest {
    private final AppDriver app = new AppDriver();

    /** A forced release on the server: the start shows it, and "更新" downloads the package and opens the installer. */
    @Test
    public void forcedReleaseIsDownloadedAndInstalled() throws Exception {
        app.startLoggedIn("13800000098", "secret98", "Ms Lin");
        BackendState state = BackendHostedApp.backend.state();
        // Only byte equality of the download is checked below, so these bytes need not form a real
        // package.
        byte[] apk = {'P', 'K', 3, 4, 9, 9};
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("bucket", "releases");
        file.put("objectKey", "teacher-2.0.0.apk");
        file.put("size", apk.length);
        file.put("data", apk);
        state.insert("storedObjects", file);
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("belong", "2");
        release.put("versionName", "2.0.0");
        // The url joins the storage endpoint, bucket and key, so the download resolves to the
        // object inserted above.
        release.put("url", OssKetDataHelper.get().getEndpoint() + "/releases/teacher-2.0.0.apk");
        // "1" marks the release as forced, which is the case this test drives.
        release.put("update", "1");
        release.put("note", "This version is required");
        state.insert("appReleases", release);
        // the phone: storage granted, installs allowed, and it knows what an .apk is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Allowing install requests and mapping .apk to its MIME type lets the installer intent
        // carry the type that the wait below matches.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");

        // Starting again from the splash screen repeats the start-up path, after which the update
        // notice is awaited.
        app.start(SplashActivity.class);
        app.waitForScreen(MainActivity.class);
        app.waitFor("the update notice", () -> app.texts().contains("This version is required"));
        assertTrue(app.describe(), app.texts().contains("New version available"));
        app.tapText("更新");
        // systemScreens collects intents aimed outside the app, and the wait passes once one of
        // them views a package archive.
        app.waitFor("the installer", () -> app.systemScreens.stream().anyMatch(intent ->
                Intent.ACTION_VIEW.equals(intent.getAction())
                        && "application/vnd.android.package-archive".equals(intent.getType())));
        // The package is expected in externalCacheDir under the file name taken from the object
        // key.
        assertArrayEquals(apk, Files.readAllBytes(new File(AppDirectories.externalCacheDir + "teacher-2.0.0.apk").toPath()));
    }
}
