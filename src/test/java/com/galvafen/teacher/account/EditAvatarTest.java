/*
 * Drives the avatar change end to end: a logged-in teacher opens the profile screen from the Me
 * tab and taps the avatar, and the test checks that a photo picker is started for a result. It
 * then answers for the picker with the path of a small PNG and waits until the backend's teacher
 * record holds a .jpg path under /teacher/head/<id>/.
 */
package com.galvafen.teacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.user.UserInfoActivity;
import com.galvafen.teacher.core.widget.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/** Job 10, the picture: a photo picked for the avatar is uploaded and becomes the account's picture. */
@RunWith(RobolectricTestRunner.class)
public class EditAvatarTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void pickedPhotoIsUploadedAsTheAvatar() throws Exception {
        Map<String, Object> teacher = AccountSteps.teacher("13800000018", "secret1818", "Ms Deng");
        app.logIn("13800000018", "secret1818");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tapText("Me");
        app.tap("name_text");
        UserInfoActivity info = app.waitForScreen(UserInfoActivity.class);
        app.tap("avatar_image");
        // Robolectric records started activities instead of launching them; the picker's intent is
        // kept so the result below can be matched to that request.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        // the picker hands back the photo the user chose
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 40x40 solid-blue bitmap saved as PNG gives a real image file to upload; PNG ignores
        // the quality argument.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // receiveResult delivers the result as though the picker returned, with a one-element path
        // list under SELECTED_PHOTOS.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        // The upload is asynchronous, so the test polls the backend map; the stored name ends in
        // .jpg although a PNG was picked.
        app.waitFor("the uploaded picture", () -> String.valueOf(teacher.get("headPortrait")).endsWith(".jpg"));
        assertTrue(String.valueOf(teacher.get("headPortrait")).contains("/teacher/head/" + teacher.get("id") + "/"));
    }
}
