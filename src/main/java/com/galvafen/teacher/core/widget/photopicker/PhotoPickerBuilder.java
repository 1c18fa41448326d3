package com.galvafen.teacher.core.widget.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the photo picker for up to photoCount pictures. The result intent carries the local paths
 * of the chosen pictures as a string list under KEY_SELECTED_PHOTOS.
 */
public class PhotoPickerBuilder {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_PHOTO_COUNT = "photo_count";
    public static final int REQUEST_CODE = 233;
    private int photoCount = 9;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public PhotoPickerBuilder setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CODE);
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
