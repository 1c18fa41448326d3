/*
 * Keeps one playback position per URL in a private SharedPreferences file; save writes
 * asynchronously through apply, and a null context or URL makes save do nothing.
 */
package com.galvafen.teacher.core.widget.nicevideoplayer;

import android.content.Context;

/**
 * Where each video (by URL) was left, in milliseconds, so playback resumes there.
 */
public class PlayProgressStore {
    private static final String NAME = "nice_video_player_progress";

    public static void save(Context context, String url, long position) {
        if (context != null && url != null) {
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
        }
    }

    /**
     * Returns 0 for a URL never saved and for a null context or URL, so playback starts from the
     * beginning.
     */
    public static long get(Context context, String url) {
        if (context == null || url == null) {
            return 0;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(url, 0);
    }
}
