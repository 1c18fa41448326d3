package com.galvafen.teacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Video cover addresses and picked pictures copied into the app's folders as JPEG.
 */
public class CoverUtils {

    /** Longest side a loaded picture keeps, in pixels. */
    private static final int MAX_SIDE = 1920;

    /**
     * The cover of a video stored on OSS: its first frame, rendered by the storage's snapshot
     * processing.
     */
    public static String getVideoCover(String videoUrl) {
        if (videoUrl == null || videoUrl.isEmpty()) {
            return videoUrl;
        }
        return videoUrl + (videoUrl.contains("?") ? "&" : "?") + "x-oss-process=video/snapshot,t_0,f_jpg,m_fast";
    }

    /**
     * The picture at path, sampled down by powers of two until its longest side fits MAX_SIDE;
     * null when it cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bitmap as dir + name + ".jpg" and returns that path.
     */
    public static String saveBitmap(Bitmap bitmap, String name, String dir) throws IOException {
        File file = new File(dir, name + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }
}
