/*
 * Plays one audio URL at a time through a single shared ExoPlayer held in static fields. play()
 * builds a media source chosen from the URL's extension and scheme, then prepares it paused;
 * resume() and pause() only toggle playWhenReady. An analytics listener attached when the player
 * is created turns load completion, load errors and state changes into PlaybackListener callbacks,
 * with playbackState used so onPrepared and onPlaybackEnded fire once per transition. release()
 * drops the player so the next play() builds a new one.
 */
package com.galvafen.teacher.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.galvafen.teacher.common.application.TeacherApp;

import java.io.IOException;

public class PlaybackController {

    /**
     * Null until the first play() and again after release(); every public method checks it or
     * creates it first.
     */
    private static SimpleExoPlayer player;
    /**
     * Only one receiver is kept: each setListener call replaces the previous one, and every
     * callback checks for null.
     */
    private static PlaybackListener listener;
    //正在播放的音频的url
    private static String mediaUrl;
    /**
     * 媒体播放状态
     * 3 准备完成，以及音频加载完成完成
     * 4 播放完成
     */
    private static int playbackState = -1;

    /**
     * Extends Player.EventListener so the same object can be passed to removeListener in
     * release().
     */
    public interface PlaybackListener extends Player.EventListener {
        void onError(String info);

        void onPrepared();

        void onPlaybackEnded();
    }

    public static void setListener(PlaybackListener callback) {
        listener = callback;
    }

    /**
     * 播放
     *
     * @param url 播放路径
     */
    public static void play(String url) {
        // A null or empty URL reports an error without touching the player; any exception while
        // building or preparing the source becomes the generic error message.
        try {
            if (TextUtils.isEmpty(url)) {
                if (listener != null) listener.onError("文件丢失");
            } else {
                mediaUrl = url;
                // Resetting to -1 lets the first load completion or READY state of this URL report
                // onPrepared.
                playbackState = -1;
                initPlayer();
                MediaSource mediaSource = buildMediaSource(Uri.parse(url));
                // Prepared paused, so sound starts only when resume() is called.
                player.setPlayWhenReady(false);
                player.setMediaSource(mediaSource);
                player.prepare();
            }
        } catch (Exception e) {
            if (listener != null) listener.onError("播放错误:找不到对应的音频文件");
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public static void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 释放播放器
     */
    public static void release() {
        if (player != null) {
            // With the player nulled and the state reset, the next play() goes through initPlayer
            // again and gets a fresh listener.
            playbackState = -1;
            player.removeListener(listener);
            player.release();
            player = null;
        }
    }

    /**
     * 使用单例模式初始化播放器
     */
    private static void initPlayer() {
        // Double-checked creation; the analytics listener is attached in the same synchronized
        // block.
        if (player == null) {
            synchronized (PlaybackController.class) {
                if (player == null) {
                    player = new SimpleExoPlayer.Builder(TeacherApp.getInstance()).build();
                }
                player.addAnalyticsListener(new AnalyticsListener() {

                    @Override
                    public void onLoadCompleted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
                        // Example: play() sets -1; first load completes, sets 3 and calls
                        // onPrepared; the later READY state (3) equals it, so no second
                        // onPrepared; ENDED (4) then triggers onPlaybackEnded.
                        if (playbackState == -1) {
                            playbackState = 3;
                            if (listener != null) listener.onPrepared();
                        }
                    }

                    @Override
                    public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
                        if (listener != null) {
                            String errorInfo = error.toString();
                            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                                HttpDataSource.InvalidResponseCodeException responseCodeException = (HttpDataSource.InvalidResponseCodeException) error;
                                int responseCode = responseCodeException.responseCode;
                                String responseMessage = responseCodeException.responseMessage;
                                // Only an HTTP 404 whose reason text is exactly "Not Found" gets
                                // the user-facing message about invalid answer data; other errors
                                // pass the exception's text.
                                if (404 == responseCode && "Not Found".equals(responseMessage)) {
                                    errorInfo = "作答数据失效，请重新作答";
                                }
                            }
                            listener.onError(errorInfo);
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(@NonNull EventTime eventTime, int state) {
                        if (playbackState != state && state == Player.STATE_ENDED) {
                            playbackState = state;
                            // Clears playWhenReady so the player is back in the paused state
                            // play() leaves it in.
                            pause();
                            if (listener != null) listener.onPlaybackEnded();
                        } else {
                            // Buffering states never change playbackState, so returning to READY
                            // after buffering does not repeat onPrepared, while READY after ENDED
                            // (4 to 3, e.g. after a seek) does.
                            if (playbackState != state && state == Player.STATE_READY) {
                                playbackState = state;
                                if (listener != null) listener.onPrepared();
                            }
                        }
                    }
                });
            }
        }
    }

    private static boolean isHttpUri(Uri uri) {
        // The scheme is compared exactly, so only lowercase http and https use the HTTP data
        // source.
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return scheme.equals("http") || scheme.equals("https");
    }

    /**
     * 根据播放地址智能匹配到对应的源Media
     */
    private static MediaSource buildMediaSource(Uri uri) {
        // The type comes from the file extension of the last path segment, e.g. ".m3u8" gives HLS,
        // ".mpd" DASH, and an unrecognized one such as ".mp3" falls to TYPE_OTHER and progressive
        // playback.
        int type = Util.inferContentType(uri.getLastPathSegment());
        DataSource.Factory dataSourceFactory;
        if (isHttpUri(uri)) {
            // Remote URLs allow redirects between http and https; local files and other schemes
            // use DefaultDataSourceFactory.
            dataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent("ExoPlayer")
                    .setAllowCrossProtocolRedirects(true);
        } else {
            dataSourceFactory = new DefaultDataSourceFactory(TeacherApp.getInstance(),
                    "ExoPlayer");
        }
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming load their manifests through a DefaultDataSourceFactory
                // wrapping the same upstream factory.
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        new DefaultDataSourceFactory(TeacherApp.getInstance(), null, dataSourceFactory))
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        new DefaultDataSourceFactory(TeacherApp.getInstance(), null, dataSourceFactory))
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            // RTSP yields null, which play() then hands to setMediaSource.
            case C.TYPE_RTSP:
                //RTSP不提供播放源
                return null;
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                // Any other type throws; play() catches it and reports the generic error.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
