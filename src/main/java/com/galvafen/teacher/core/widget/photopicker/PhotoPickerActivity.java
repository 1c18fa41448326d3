/*
 * Opens the system content picker once, collects the returned image URIs, copies up to the
 * requested count into a photo_picker folder in the cache, and returns their absolute paths under
 * KEY_SELECTED_PHOTOS. Any failed copy deletes what was copied and reports a cancel.
 */
package com.galvafen.teacher.core.widget.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose pictures with the system picker and hands back local copies of them (in
 * the cache), as PhotoPickerBuilder describes.
 */
public class PhotoPickerActivity extends Activity {
    private static final int PICK = 1;
    private int photoCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to one photo when the extra is missing; multiple selection is offered only
        // above one.
        photoCount = getIntent().getIntExtra(PhotoPickerBuilder.EXTRA_PHOTO_COUNT, 1);
        // After recreation the picker is already open, so launching it again would stack a second
        // one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multiple picks arrive as ClipData and a single pick as getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "photo_picker");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The picker itself sets no cap, so extra picks are dropped: with photoCount 3 and
            // five picked, only the first three are copied.
            if (paths.size() >= photoCount) {
                break;
            }
            // The index in the name tells apart files written within the same millisecond.
            File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                // A URI with no stream is skipped and not counted, without failing the batch.
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                for (String path : paths) {
                    new File(path).delete();
                }
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        // RESULT_OK is sent even when the path list is empty.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerBuilder.KEY_SELECTED_PHOTOS, paths));
        finish();
    }
}
