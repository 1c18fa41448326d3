package com.galvafen.teacher.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An export as the user follows it: the file downloaded into the app's cache folder, then shared. */
public final class ExportSteps {
    /** The certificate the messenger app is signed with, as its sharing library checks it on the phone. */
    private static final String MESSENGER_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    private ExportSteps() {
    }

    private static File downloaded;
    private static final Set<String> seen = new HashSet<>();

    /** Waits for the app's "downloaded" message and answers the text of the new file it downloaded for it. */
    public static String downloadedFile(AppDriver app) {
        // the downloader hands its news to the main thread a few milliseconds later: the clock goes on meanwhile
        app.waitFor("the downloaded message", () -> {
            app.pass(Duration.ofMillis(50));
            return app.texts().stream().anyMatch(t -> t.startsWith("数据下载成功"));
        });
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export");
        app.waitFor("the file in the cache folder", () -> {
            File[] files = folder.listFiles((dir, name) -> !name.endsWith(".temp") && !seen.contains(name));
            return files != null && files.length == 1 && files[0].length() > 0;
        });
        downloaded = folder.listFiles((dir, name) -> !name.endsWith(".temp") && !seen.contains(name))[0];
        seen.add(downloaded.getName());
        try {
            return new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps "去分享" on a phone that has the messenger app; checks that the app hands it the downloaded file
     * under this title.
     */
    public static void assertShared(AppDriver app, String title) {
        installMessenger();
        app.tapText("去分享");
        assertHandedToMessenger(app, title, downloaded);
    }

    /**
     * "前往下载中心" after a batch export: the download centre is a Flutter page whose Dart code is absent, so the
     * test plays it: it takes the teacher's newest export from the centre's list, fetches its file from its URL
     * into the cache folder and asks the app's channel to share it. Answers the file's text.
     */
    public static String fromDownloadCentre(AppDriver app, Object teacherId, String title) {
        app.tapText("前往下载中心");
        FlutterAppActivity centre = app.waitForScreen(FlutterAppActivity.class);
        assertEquals("downloadsCenter", JsonParser.parseString(centre.getIntent().getStringExtra("extra_route"))
                .getAsJsonObject().get("path").getAsString());
        List<Map<String, Object>> rows = BackendHostedApp.backend.state().where("downloads", "userId", teacherId);
        Map<String, Object> row = rows.get(rows.size() - 1);
        assertEquals(title, row.get("name") + "." + row.get("suffix"));
        try (InputStream in = new URL(String.valueOf(row.get("downloadUrl"))).openStream()) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export/" + title);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), in.readAllBytes());
            installMessenger();
            new MethodChannel(app.dart(), "galvafenTeacher.Method", JSONMethodCodec.INSTANCE).invokeMethod("wx.share",
                    new JSONObject().put("type", "file").put("title", title).put("data", file.getPath()));
            assertHandedToMessenger(app, title, file);
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static void installMessenger() {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        messenger.signatures = new Signature[]{new Signature(MESSENGER_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
    }

    private static void assertHandedToMessenger(AppDriver app, String title, File file) {
        app.waitFor("the share", () -> !app.systemScreens.isEmpty());
        Intent share = app.systemScreens.get(app.systemScreens.size() - 1);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(title, share.getStringExtra("_wxobject_title"));
        assertEquals("content://com.galvafen.teacher.provider/cache/export/" + Uri.encode(file.getName()),
                share.getStringExtra("_wxfileobject_filePath"));
    }
}
