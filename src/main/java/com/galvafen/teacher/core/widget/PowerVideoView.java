package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video surface that keeps its prepared MediaPlayer, so the volume can be set (0 mutes).
 */
public class PowerVideoView extends VideoView {
    private MediaPlayer mediaPlayer;
    private float volume = 1;

    public PowerVideoView(Context context) {
        super(context);
    }

    public PowerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called with the player once the video is prepared.
     */
    public void onPlayerPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setVolume(volume, volume);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void stopPlayback() {
        mediaPlayer = null;
        super.stopPlayback();
    }
}
