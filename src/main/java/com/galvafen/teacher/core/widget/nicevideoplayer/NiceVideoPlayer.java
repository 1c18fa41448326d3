/*
 * Owns one PowerVideoView filling the frame and an optional controller layered above it; the video
 * view's prepared, completion and info callbacks are forwarded to the controller when one is set.
 * setUp only stores the url and headers. start registers this player with NiceVideoPlayerManager,
 * loads the video on its first call after setUp, and plays. The stored position is written on
 * pause and release, set to 0 on completion, and read back on load.
 */
package com.galvafen.teacher.core.widget.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvafen.teacher.core.widget.PowerVideoView;

import java.util.Map;

/**
 * Video player box: the video surface with a controller on top. The video loads on the first
 * start and resumes where PlayProgressStore says it was left.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final PowerVideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    /**
     * True once the current url has been handed to the video view; setUp and release clear it, so
     * the next start loads the video again.
     */
    private boolean loaded;
    /**
     * Set on completion and cleared by start, so release does not overwrite the 0 saved when the
     * video ended.
     */
    private boolean completed;
    private int playerType;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new PowerVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            // The player goes to PowerVideoView first so its stored volume is applied before the
            // controller reacts.
            videoView.onPlayerPrepared(mp);
            if (controller != null) {
                controller.onPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            PlayProgressStore.save(getContext(), url, 0);
            completed = true;
            if (controller != null) {
                controller.onCompletion(mp);
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (controller != null) {
                controller.onPlayerEvent(mp, what, extra);
            }
            // Returning false reports the info event as not handled by this listener.
            return false;
        });
    }

    /**
     * 111 or 222, as chosen in the debug settings; the video plays the same way with either.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        loaded = false;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            // The previous controller is removed before the new one is added, so controllers don't
            // stack.
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    PowerVideoView getVideoView() {
        return videoView;
    }

    public void start() {
        if (url == null) {
            return;
        }
        NiceVideoPlayerManager.getInstance().setCurrentPlayer(this);
        completed = false;
        if (!loaded) {
            videoView.setVideoURI(Uri.parse(url), headers);
            loaded = true;
            // The stored position is narrowed to int for VideoView and requested right after the
            // URI is set, before start, so playback resumes there.
            videoView.seekTo((int) PlayProgressStore.get(getContext(), url));
        }
        videoView.start();
        if (controller != null) {
            controller.onStarted();
        }
    }

    public void pause() {
        // Only a playing video is paused and saved, so a second pause call writes nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
            PlayProgressStore.save(getContext(), url, videoView.getCurrentPosition());
            if (controller != null) {
                controller.onPaused();
            }
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    public long getDuration() {
        // Before loading, 0 is returned without asking the video view.
        return loaded ? videoView.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return loaded ? videoView.getCurrentPosition() : 0;
    }

    /**
     * 0 mutes the video.
     */
    public void setVolume(int volume) {
        videoView.setVolume(volume);
    }

    public void release() {
        // Saves only for a loaded, unfinished video, which keeps the 0 written on completion.
        if (loaded && url != null && !completed) {
            PlayProgressStore.save(getContext(), url, videoView.getCurrentPosition());
        }
        videoView.stopPlayback();
        loaded = false;
        if (controller != null) {
            controller.onPaused();
        }
        NiceVideoPlayerManager.getInstance().clear(this);
    }
}
