/*
 * Builds a frame of three stacked children: a full-size cover image, a centred play/pause button
 * and a bottom seek bar, hidden unless asked for. The button and seek bar act only after setPlayer
 * has been given a player. The player's hooks (onPrepared, onStarted, onPaused, onCompletion,
 * onPlayerEvent) update the icons and pass each event to the listener. While the video plays, a
 * ticker on the main thread copies duration and position into the seek bar every 500 ms.
 */
package com.galvafen.teacher.core.widget.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galvafen.teacher.core.widget.PowerVideoView;
import com.galvafen.teacher.image.ImageLoader;

/**
 * Controls over a NiceVideoPlayer: the cover until the first start, a play/pause button and (when
 * asked for) a seek bar. State changes are passed on to the VideoStateListener.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final ImageView coverView;
    private final ImageView playButton;
    private final SeekBar seekBar;
    /**
     * Bound to the main looper, so the ticker touches the seek bar on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NiceVideoPlayer player;
    private VideoStateListener videoStateListener;

    public interface VideoStateListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onPlayerEvent(MediaPlayer mp, int what, int extra);

        void onVideoSeek(long progress);

        void onVideoStart(PowerVideoView video);

        void onVideoPause(PowerVideoView video);
    }

    /**
     * @param showSeekBar whether a seek bar shows along the bottom
     */
    public TxVideoPlayerController(Context context, boolean showSeekBar) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so that the button and seek bar, added later, draw on top of it.
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar = new SeekBar(context);
        seekBar.setBackgroundColor(Color.TRANSPARENT);
        seekBar.setVisibility(showSeekBar ? VISIBLE : GONE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The ticker's own setProgress calls also land here; without the fromUser check
                // each tick would seek the player to where it already is and report a false seek.
                if (fromUser && player != null) {
                    // Progress is in the same units as the player's position, because the ticker
                    // sets the bar's max to the duration.
                    player.seekTo(progress);
                    if (videoStateListener != null) {
                        videoStateListener.onVideoSeek(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the picture at this URL as the cover.
     */
    public void setImage(String url) {
        ImageLoader.loadImage(getContext(), url, coverView);
    }

    public void setOnVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        // The icon is not changed here; it follows later through onStarted or onPaused.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker stops rescheduling itself once playback stops, so pausing or finishing
            // ends it; onStarted posts it again.
            if (player != null && player.isPlaying()) {
                seekBar.setMax((int) player.getDuration());
                seekBar.setProgress((int) player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    void onPrepared(MediaPlayer mp) {
        if (videoStateListener != null) {
            videoStateListener.onPrepared(mp);
        }
    }

    /**
     * The ticker is not removed here; it ends on its next run because the player no longer reports
     * playing.
     */
    void onCompletion(MediaPlayer mp) {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (videoStateListener != null) {
            videoStateListener.onCompletion(mp);
        }
    }

    void onPlayerEvent(MediaPlayer mp, int what, int extra) {
        if (videoStateListener != null) {
            videoStateListener.onPlayerEvent(mp, what, extra);
        }
    }

    void onStarted() {
        // Nothing in this class shows the cover again, so it stays hidden after the first start.
        coverView.setVisibility(GONE);
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first keeps repeated starts from stacking a second ticker, which would refresh
        // the bar twice per interval.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
        if (videoStateListener != null && player != null) {
            videoStateListener.onVideoStart(player.getVideoView());
        }
    }

    void onPaused() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressTicker);
        if (videoStateListener != null && player != null) {
            videoStateListener.onVideoPause(player.getVideoView());
        }
    }
}
