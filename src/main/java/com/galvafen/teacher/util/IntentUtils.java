package com.galvafen.teacher.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galvafen.teacher.common.application.TeacherApp;

import java.io.File;
import java.util.Locale;

public class IntentUtils {

    /**
     * A view intent for the file through the app's FileProvider, typed by its extension (an .apk
     * opens the installer), with read access granted to the app that opens it.
     */
    public static Intent getOpenFileIntent(File file, boolean isNewTask) {
        Uri uri = FileProvider.getUriForFile(TeacherApp.getInstance(), "com.galvafen.teacher.provider", file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
