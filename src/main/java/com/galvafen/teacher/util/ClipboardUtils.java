/*
 * Puts text on the system clipboard as an unlabeled plain-text clip, with null becoming an empty
 * string. The three-argument form then shows a toast through ToastUtils.
 */
package com.galvafen.teacher.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    /**
     * Copies, then shows the given message.
     */
    public static void copyText(Context context, String text, String toast) {
        copyText(context, text);
        ToastUtils.showToast(toast);
    }
}
