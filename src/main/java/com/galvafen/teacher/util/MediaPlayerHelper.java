/*
 * Plays one audio source at a time through a shared static MediaPlayer and forwards its events to
 * a single static PlayerListener. load creates the player on first use or resets it, then sets the
 * data source and prepares asynchronously. start does nothing when there is no player or it is
 * already playing. On a playback error the listener gets a message and the player is released, so
 * the next load builds a new one.
 */
package com.galvafen.teacher.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class MediaPlayerHelper {
    private static MediaPlayer player = null;
    private static String currentPath;
    private static PlayerListener listener = null;

    /**
     * Uses double-checked creation. An existing player is reset instead, because MediaPlayer
     * accepts setDataSource only in the idle state.
     */
    private static void initPlayer() {
        if (player == null) {
            synchronized (MediaPlayerHelper.class) {
                if (player == null) {
                    player = new MediaPlayer();
                    player.setOnCompletionListener(mediaPlayer -> {
                        if (listener != null) {
                            listener.onCompletion(mediaPlayer);
                        }
                    });
                    player.setOnErrorListener((mediaPlayer, i, i1) -> {
                        if (listener != null) {
                            listener.onError("播放失败，请重试");
                        }
                        release();
                        // Returning true marks the error as handled, so the completion listener is
                        // not called afterwards.
                        return true;
                    });
                    player.setOnPreparedListener(mediaPlayer -> {
                        if (listener != null) {
                            listener.onPrepared(mediaPlayer);
                        }
                    });
                } else {
                    reset();
                }
            }
        } else {
            reset();
        }
    }

    public static int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public static void release() {
        // Resets first, then frees the native resources and drops the reference so that initPlayer
        // creates a new player.
        reset();
        currentPath = "";
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void reset() {
        currentPath = "";
        try {
            if (player != null) {
                player.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener; passing null stops all callbacks.
     */
    public static void setListener(PlayerListener listener) {
        MediaPlayerHelper.listener = listener;
    }

    public static void load(String url) {
        try {
            // A null or empty url reports an error without touching the player.
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onError("文件丢失");
                }
            } else {
                initPlayer();
                player.setDataSource(url);
                player.prepareAsync();
                currentPath = url;
                if (listener != null) {
                    listener.onLoading();
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
            e.printStackTrace();
        }
    }

    public static void start() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    public interface PlayerListener {
        void onCompletion(MediaPlayer mediaPlayer);

        void onPrepared(MediaPlayer mediaPlayer);

        void onError(String e);

        void onLoading();
    }
}
