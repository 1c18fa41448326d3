/*
 * Writes a real PNG into app storage, grants read access, and sends feedback with two gallery
 * photos. Robolectric records started activities without launching them, so the test builds
 * PhotoPickerActivity from the recorded intent, feeds it a gallery result by hand, and forwards
 * the picker's result to FeedbackActivity. Before submitting, it deletes the second photo's temp
 * copy so that upload fails. It then checks that the feedback's photos field holds a single
 * storage address and that exactly one object sits under that key in teacher-main.
 */
package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.activity.user.FeedbackActivity;
import com.galvafen.teacher.core.activity.user.FeedbackHistoryActivity;
import com.galvafen.teacher.core.widget.photopicker.PhotoPickerActivity;
import com.galvafen.teacher.util.AppDirectories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPhotoTest {
    private final AppDriver app = new AppDriver();

    /** Feedback with photos from the gallery: a photo goes to file storage and its address to the server; one whose upload fails is left out and the feedback still goes. */
    @Test
    public void photoIsUploadedAndItsAddressSent() throws Exception {
        app.startLoggedIn("13800000084", "secret84", "Ms Lin");
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "screen.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap compressed to PNG gives a readable image file rather than empty
            // bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tapText("Me");
        app.tap("feedback");
        app.waitForScreen(FeedbackHistoryActivity.class);
        app.tap("tv_feedback_add");
        FeedbackActivity feedback = app.waitForScreen(FeedbackActivity.class);
        app.type("edt_content", "The chart is cut off");

        // the add cell opens the picker, which asks the system's gallery; the user picks the photo there
        app.tapItem("rv_input_images", 0, "imgAdd");
        // The add cell's tap only records this intent, and the picker is built from it here.
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());
        // The gallery answer points at the PNG through a file Uri.
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Forwarding the picker's result code and intent, paired with the original intent,
        // completes the round trip into the feedback screen.
        shadowOf(feedback).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle();
        // One photo is shown out of a limit of four.
        assertEquals("1/4", ((TextView) app.view("tv_image_number")).getText().toString());

        // a second photo whose copy is gone by the time of sending: its upload fails, the feedback still goes
        File[] firstCopy = new File(AppDirectories.imageTempDir).listFiles();
        app.tapItem("rv_input_images", 1, "imgAdd");
        toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup().get();
        toGallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(feedback).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle();
        assertEquals("2/4", ((TextView) app.view("tv_image_number")).getText().toString());
        // Deletes every copy except the first, so only the second photo's file is missing at send
        // time.
        for (File copy : new File(AppDirectories.imageTempDir).listFiles()) {
            if (!copy.equals(firstCopy[0])) {
                assertTrue(copy.delete());
            }
        }

        app.tap("tv_submit");
        BackendState state = BackendHostedApp.backend.state();
        app.waitFor("the feedback on the server", () -> !state.table("feedbacks").isEmpty());
        app.waitFor("the thank-you note", () -> app.texts().contains("We have received your feedback"));
        String photos = (String) state.table("feedbacks").get(0).get("photos");
        assertTrue(photos, photos.matches("https://teacher-main\\.http://127\\.0\\.0\\.1:\\d+/teacher/feedbackImage\\d+\\.jpg"));
        // indexOf("/teacher/") + 1 drops the leading slash, so an address ending in
        // /teacher/feedbackImage5.jpg yields the key teacher/feedbackImage5.jpg.
        String key = photos.substring(photos.indexOf("/teacher/") + 1);
        List<Map<String, Object>> stored = state.where("storedObjects", "objectKey", key);
        // Exactly one stored object is expected, since the failed photo leaves nothing behind.
        assertEquals(1, stored.size());
        assertEquals("teacher-main", stored.get(0).get("bucket"));
        assertTrue((int) stored.get(0).get("size") > 0);
    }
}
