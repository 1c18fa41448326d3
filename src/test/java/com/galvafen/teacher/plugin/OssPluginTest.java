/*
 * Exercises the file-storage plugin channel end to end. Dart-style calls go through AppDriver, and
 * the stored helper reads the hosted backend's storedObjects table directly to confirm which bytes
 * landed where. Init is called and checked before any upload, read or copy. Each bucket argument
 * pairs a bucket name with a path prefix, and the server-side object key is that prefix plus the
 * file name plus the suffix. A second Init with an empty object checks that uploads still work
 * after setting up again, and that a missing fileName falls back to the file's own name.
 */
package com.galvafen.teacher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.JSONMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class OssPluginTest {
    private final AppDriver app = new AppDriver();

    /**
     * Every reply on this channel is expected as a JSON string, and a reply of any other type
     * fails the cast.
     */
    private JSONObject call(String method, JSONObject arguments) throws Exception {
        return new JSONObject((String) app.callFromDart("flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE, method,
                arguments));
    }

    /**
     * Filters rows by objectKey first, then by bucket, and returns the first matching row's bytes.
     * With no match it returns null, and the caller's String constructor then throws, failing the
     * test.
     */
    private static byte[] stored(String bucket, String key) {
        List<Map<String, Object>> objects = BackendHostedApp.backend.state().where("storedObjects", "objectKey", key);
        for (Map<String, Object> object : objects) {
            if (bucket.equals(object.get("bucket"))) {
                return (byte[]) object.get("data");
            }
        }
        return null;
    }

    /** The Dart side sets up file storage with the server's settings, uploads an answer and a file, reads and copies. */
    @Test
    public void dartUploadsReadsAndCopiesFiles() throws Exception {
        app.startLoggedIn("13800000094", "secret94", "Ms Lin");
        JSONObject init = call("Init", null);
        assertTrue(init.toString(), init.getBoolean("success"));
        assertTrue(call("isInited", null).getBoolean("success"));

        JSONObject infoBucket = new JSONObject().put("bucketName", "teacher-answer-info").put("path", "answers/");
        // With path answers/, fileName paper-7 and suffix json, the object is expected under the
        // key answers/paper-7.json in bucket teacher-answer-info.
        JSONObject uploaded = call("uploadData", new JSONObject().put("bucket", infoBucket).put("fileName", "paper-7")
                .put("data", "{\"q1\":\"B\"}").put("fileSuffix", "json"));
        assertTrue(uploaded.toString(), uploaded.getBoolean("success"));
        assertEquals("{\"q1\":\"B\"}", new String(stored("teacher-answer-info", "answers/paper-7.json"), StandardCharsets.UTF_8));

        // The read passes only paper-7.json, and the bucket's path supplies the answers/ prefix.
        JSONObject read = call("loadDataText", new JSONObject().put("bucket", infoBucket).put("objectKey", "paper-7.json"));
        assertEquals("{\"q1\":\"B\"}", read.getString("data"));

        // Copy keys are relative in the same way: source answers/paper-7.json must land as
        // teacher/archive/paper-7.json in teacher-main.
        JSONObject copied = call("copyObject", new JSONObject().put("sourceBucket", infoBucket)
                .put("targetBucket", new JSONObject().put("bucketName", "teacher-main").put("path", "teacher/archive/"))
                .put("sourceObject", "paper-7.json").put("targetObject", "paper-7.json"));
        assertTrue(copied.toString(), copied.getBoolean("success"));
        assertEquals("{\"q1\":\"B\"}", new String(stored("teacher-main", "teacher/archive/paper-7.json"), StandardCharsets.UTF_8));

        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dub-3.m4a");
        // Writing four known bytes lets the stored size be checked exactly.
        Files.write(recording.toPath(), new byte[]{1, 2, 3, 4});
        JSONObject file = call("uploadFile", new JSONObject()
                .put("bucket", new JSONObject().put("bucketName", "teacher-answer-media").put("path", "media/"))
                .put("filePath", recording.getPath()).put("fileName", "dub-3").put("fileSuffix", "m4a"));
        // The reply's data is an address, and only its tail (path prefix plus file name) is
        // checked.
        assertTrue(file.toString(), file.getString("data").endsWith("/media/dub-3.m4a"));
        assertEquals(4, stored("teacher-answer-media", "media/dub-3.m4a").length);

        // set up again with arguments, then a file sent without a name goes up under its own file name
        JSONObject again = call("Init", new JSONObject());
        assertTrue(again.toString(), again.getBoolean("success"));
        File unnamed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dub-4");
        Files.write(unnamed.toPath(), new byte[]{5, 6, 7});
        JSONObject noName = call("uploadFile", new JSONObject()
                .put("bucket", new JSONObject().put("bucketName", "teacher-answer-media").put("path", "media/"))
                .put("filePath", unnamed.getPath()).put("fileSuffix", "m4a"));
        // With no fileName, the file's own name dub-4 plus suffix m4a gives the key
        // media/dub-4.m4a.
        assertTrue(noName.toString(), noName.getString("data").endsWith("/media/dub-4.m4a"));
        assertEquals(3, stored("teacher-answer-media", "media/dub-4.m4a").length);
    }
}
