/*
 * Plays a video alongside a separate audio track in a full-screen dialog. NiceVideoPlayer shows
 * the video and is muted whenever a player is prepared, while a MediaPlayer plays audioUrl. The
 * controller's start, pause, seek and completion callbacks are passed on to that MediaPlayer so
 * the sound follows the picture. The player type comes from the stored "video_type" setting. The
 * saved progress for the video URL is reset to 0 when the dialog opens and when playback
 * completes. setVideoUrl and setAudioUrl must be called before the view is created.
 */
package com.galvafen.teacher.core.dialog;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.CoverUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.widget.PowerVideoView;
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.teacher.core.widget.nicevideoplayer.PlayProgressStore;
import com.galvafen.teacher.core.widget.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;

public class DialogVideoPlay extends BaseDialogFragment {
    private String videoUrl,audioUrl;
    private NiceVideoPlayer videoPlayer;
    /**
     * Created in onViewCreated and prepared asynchronously; the controller callbacks below drive
     * its start, pause and seek.
     */
    private MediaPlayer mediaPlayer;

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558596,container,false);
    }

    @Override
    public void onDestroy() {
        // Both players hold native media resources, so both are released when the fragment is
        // destroyed.
        videoPlayer.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawableResource(2131099792);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fills the whole screen in both width and height.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(2131886367);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        videoPlayer = view.findViewById(R.id.player);

        // A stored value of 1 selects type 111. Anything else, including the default 0 when
        // nothing is stored, selects type 222.
        int videoType = MmkvStore.INSTANCE.getIntOrDefault("video_type",0);
        if (videoType == 1) {
            videoPlayer.setPlayerType(111);
        } else {
            videoPlayer.setPlayerType(222);
        }

        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(getContext(), true);
        controller.setImage(CoverUtils.getVideoCover(videoUrl));
        controller.setOnVideoStateListener(new TxVideoPlayerController.VideoStateListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                applyVolumeOnPrepared(mp);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                //保存视频播放进度
                PlayProgressStore.save(getContext(), videoUrl, 0);

                // The audio is rewound only if it is still playing, which leaves it paused at 0,
                // ready for the next start.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }
            }

            @Override
            public void onPlayerEvent(MediaPlayer mp, int what, int extra) {

            }

            @Override
            public void onVideoSeek(long progress) {
                // The video position is passed straight to MediaPlayer.seekTo, which takes
                // milliseconds, and is cast down to int.
                mediaPlayer.seekTo((int) progress);
            }

            @Override
            public void onVideoStart(PowerVideoView video) {
                // If the audio is already playing when the video starts again, it is rewound to 0
                // instead of being started a second time.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                } else {
                    mediaPlayer.start();
                }
            }

            @Override
            public void onVideoPause(PowerVideoView video) {
                mediaPlayer.pause();
            }
        });
        videoPlayer.setController(controller);
        // Clears any saved position before playback, so the video always opens at the start.
        PlayProgressStore.save(getContext(), videoUrl, 0);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtils.showToast("播放失败，请重试");
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(mp -> applyVolumeOnPrepared(mp));
            mediaPlayer.setDataSource(audioUrl);
            // Returns at once; the prepared listener runs later, and errors after this point are
            // reported through the error listener.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("播放失败，请重试");
            dismiss();
        }

        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * Mutes the video whenever a player is prepared, so only the separate audio track is heard.
     */
    private void applyVolumeOnPrepared(MediaPlayer mp) {
        this.videoPlayer.setVolume(0);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
