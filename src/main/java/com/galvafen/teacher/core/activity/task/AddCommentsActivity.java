/*
 * Lets a teacher leave either a text review or a voice review on a task for the user ids and task
 * id from the launch extras, and submits it through CommentPresenter. Startup shows a loading
 * state and asks the presenter for review template words; the success callback stores them for the
 * pick dialog and shows the content. In voice mode, pressing and holding the icon starts
 * AudioRecorder, and releasing it stops recording and loads the file into MediaPlayerHelper. The
 * player callbacks then offer play or submit for recordings that are long enough. Missing
 * permissions are requested first, and recording resumes from the permission callback only while
 * the finger is still down.
 */
package com.galvafen.teacher.core.activity.task;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.CommentPresenter;
import com.galvafen.teacher.view.DictReviewView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogCommentsModel;
import com.galvafen.teacher.core.dialog.DialogPlayRecording;
import com.galvafen.teacher.callback.IndexCallback;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.AudioRecorder;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.image.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业点评
 */
public class AddCommentsActivity extends BaseActivityNew implements DictReviewView, MediaPlayerHelper.PlayerListener {

    /**
     * tab方式点评
     */
    private TextView tabVoice;
    private TextView tabText;
    private TextView submitButton;
    private TextView wordCountView;
    private EditText commentEdit;
    private ConstraintLayout voiceLayout;
    private ImageView voiceIcon;
    private ConstraintLayout permissionLayout;
    private ConstraintLayout textLayout;
    private TextView dictButton;

    /**
     * The two values currentMode can take. It starts as TYPE_VOICE, so a click on the voice tab
     * before any other tab change does nothing.
     */
    private final String TYPE_VOICE = "1";
    private final String TYPE_TEXT = "2";
    private String currentMode = TYPE_VOICE;
    /**
     * Filled by onGetDictInfoSuccess. The index the pick dialog returns is looked up in this list.
     */
    private final List<String> dictWords = new ArrayList<>();
    private CommentPresenter commentPresenter;
    private String userIds;
    private String taskId;
    /**
     * Set when AudioRecorder.start is called and cleared on release. A release when recording
     * never started therefore neither stops the recorder nor loads a file.
     */
    private boolean recording;
    /**
     * True from finger down until the finger leaves the icon or the gesture ends. The permission
     * callback reads it to decide whether recording should still start.
     */
    private boolean touchHeld;
    /**
     * The same code is used for the request in startVoiceRecording and for the check in
     * onRequestPermissionsResult.
     */
    public static final int CODE_EXTERNAL_STORAGE = 255;
    /**
     * Created on first use and reused for every later recording.
     */
    private DialogPlayRecording playRecordingDialog;

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    private void switchMode(String modeType) {
        // Re-selecting the current tab returns early, so no styles or visibilities are touched.
        if (currentMode.equals(modeType)) {
            return;
        }
        currentMode = modeType;
        // 默认是语音模式
        if (TYPE_VOICE.equals(modeType)) {
            // The selected tab takes one background and colour pair and the other tab takes the
            // unselected pair. The else branch swaps them.
            tabVoice.setBackgroundResource(2131230890);
            tabVoice.setTextColor(ContextCompat.getColor(this, 2131099713));
            tabText.setBackgroundResource(2131230989);
            tabText.setTextColor(ContextCompat.getColor(this, 2131099704));

            // Voice mode hides the editor, the counter, the template button and the text layout.
            // Text mode reverses all five.
            voiceLayout.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(View.GONE);
            wordCountView.setVisibility(View.GONE);
            dictButton.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
        } else {
            tabVoice.setBackgroundResource(2131230986);
            tabVoice.setTextColor(ContextCompat.getColor(this, 2131099704));
            tabText.setBackgroundResource(2131230901);
            tabText.setTextColor(ContextCompat.getColor(this, 2131099713));
            voiceLayout.setVisibility(View.GONE);
            commentEdit.setVisibility(View.VISIBLE);
            wordCountView.setVisibility(View.VISIBLE);
            dictButton.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDictDialog() {
        DialogCommentsModel dialogCommentsModel = new DialogCommentsModel();
        dialogCommentsModel.setComments(dictWords);
        dialogCommentsModel.setSelectListener(new IndexCallback() {
            @Override
            public void onResult(int result) {
                // The chosen word replaces the whole text rather than being appended. The text
                // watcher then updates the counter and the submit state. For example, picking
                // "good" shows "4/1000" and enables submit.
                String word = dictWords.get(result);
                commentEdit.setText(word);
            }
        });
        dialogCommentsModel.show(getSupportFragmentManager(), AddCommentsActivity.class.getName());
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        // ACTION_DOWN sets the flag and ACTION_MOVE keeps its current value. Any other action,
        // such as UP or CANCEL, clears it.
        touchHeld = event.getAction() == MotionEvent.ACTION_DOWN
                || (touchHeld && event.getAction() == MotionEvent.ACTION_MOVE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startVoiceRecording();
                break;
            case MotionEvent.ACTION_UP:
                // The icon is reset on every release, even when no recording was running.
                ImageLoader.resetGif(2131231268, voiceIcon);
                if (recording) {
                    AudioRecorder.stop();
                    recording = false;
                    // Recording always goes to the same file, so each new take overwrites the last
                    // one. This activity is the helper's registered listener, so the outcome of
                    // this load arrives in onPrepared or onError.
                    MediaPlayerHelper.load(AppDirectories.recordDir + "commentsRecord.mp3");
                }
                break;
            default:
                break;
        }
        // Consuming the event, including ACTION_DOWN, keeps the following MOVE and UP events
        // coming to this listener.
        return true;
    }

    /**
     * 语音点评，完成录音后选择播放or提交
     *
     * @param string 播放/提交
     */
    private void onPlayRecordingConfirmed(String string) {
        // The dialog reports an empty string for submit and any non-empty string for play.
        // Playback can repeat, while submit sends the voice review for the stored ids.
        if (TextUtils.isEmpty(string)) {
            commentPresenter.addVoiceReview(userIds, taskId);
        } else {
            MediaPlayerHelper.start();
            ToastUtils.showToast("\u5f00\u59cb\u64ad\u653e");
        }
    }

    /**
     * 语音点评，录音完毕后需点击播放、提交结束
     */
    private void showPlayRecordingDialog() {
        // One dialog instance is reused. The listener is set again on every show, so it always
        // calls this activity.
        if (playRecordingDialog == null) {
            playRecordingDialog = new DialogPlayRecording();
        }
        playRecordingDialog.setListener(content -> onPlayRecordingConfirmed(content));
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose play
        // or submit.
        playRecordingDialog.setCancelable(false);
        playRecordingDialog.show(getSupportFragmentManager(), DialogPlayRecording.class.getName());
    }

    /**
     * Recording starts only when all three permissions are held. Otherwise the permission hint is
     * shown and all three are requested together, and onRequestPermissionsResult continues the
     * flow.
     */
    private void startVoiceRecording() {
        // 检查权限
        if (PermissionUtils.hasPermission(this, permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(this, permission.READ_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(this, permission.RECORD_AUDIO)) {
            AudioRecorder.start();
            recording = true;
            ImageLoader.loadResource(this, voiceIcon, 2131231269);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE,
                    permission.READ_EXTERNAL_STORAGE, permission.RECORD_AUDIO}, CODE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void initViews() {
        // Stays loading until onGetDictInfoSuccess or onGetDictInfoFail switches it to content or
        // error.
        loadMaster.showLoading();
        commentPresenter = new CommentPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without extras both ids stay null and are still passed to the presenter on submit.
            userIds = bundle.getString("user_ids");
            taskId = bundle.getString("task_id");
        }
        // Registered before any recording can be loaded, so the prepared and error callbacks reach
        // this activity.
        MediaPlayerHelper.setListener(this);
        commentPresenter.loadReviewTemplate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        titleView.setText("\u4f5c\u4e1a\u70b9\u8bc4");
        tabVoice = findViewById(R.id.tv_tab_voice_review);
        tabVoice.setOnClickListener(this);
        tabText = findViewById(R.id.tv_tab_text_review);
        tabText.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_edit_task_submit);
        submitButton.setOnClickListener(this);
        wordCountView = findViewById(R.id.tv_edit_task_number);
        commentEdit = findViewById(R.id.et_edit_task_comments);
        // The 1000 limit matches the denominator of the counter text.
        commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only for text that is not blank after trimming, but the
                // counter uses the untrimmed length. For example, "  hi " enables submit and shows
                // 5/1000, while "   " disables it and shows 3/1000.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                int number = s.toString().length();
                wordCountView.setText(MessageFormat.format("{0}/1000", number));
            }
        });
        voiceLayout = findViewById(R.id.layout_voice_record);
        voiceIcon = findViewById(R.id.iv_voice_review);
        voiceIcon.setOnTouchListener((v, event) -> onVoiceTouch(v, event));
        permissionLayout = findViewById(R.id.layout_voice_permission);
        textLayout = findViewById(R.id.layout_text);
        dictButton = findViewById(R.id.tv_task_dict_btn);
        dictButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return 2131558439;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onAddReviewSuccess() {
        // On success the activity shows a toast, posts "comments_success" for other screens, and
        // closes.
        ToastUtils.showToast("\u70b9\u8bc4\u6210\u529f");
        EventHelper.post("comments_success");
        finish();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_voice_review:
                switchMode(TYPE_VOICE);
                break;
            case R.id.tv_tab_text_review:
                switchMode(TYPE_TEXT);
                break;
            case R.id.tv_edit_task_submit:
                // Leading and trailing spaces are trimmed, matching the check that enables this
                // button.
                commentPresenter.addReview(userIds, taskId, commentEdit.getText().toString().trim());
                break;
            case R.id.tv_task_dict_btn:
                showDictDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDictInfoSuccess(List<String> words) {
        // Words are appended rather than replacing the list, so a second success would add
        // duplicates.
        dictWords.addAll(words);
        loadMaster.showContent();
    }

    public void onGetDictInfoFail(String error) {
        loadMaster.showError();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ToastUtils.showToast("\u64ad\u653e\u5b8c\u6210");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A recording with a duration of at least 1000 opens the play or submit dialog. A shorter
        // one only shows a toast and must be recorded again.
        if (MediaPlayerHelper.getDuration() >= 1000) {
            showPlayRecordingDialog();
        } else {
            ToastUtils.showToast("\u8bf4\u8bdd\u65f6\u95f4\u592a\u77ed");
        }
    }

    @Override
    public void onError(String error) {
        // Any playback error shows the same toast as the too-short branch.
        ToastUtils.showToast("\u8bf4\u8bdd\u65f6\u95f4\u592a\u77ed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限授予回调
        if (CODE_EXTERNAL_STORAGE == requestCode) {
            // The hint is hidden whatever the outcome of the request.
            permissionLayout.setVisibility(View.GONE);
            // 结果是否都为授权同意
            if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // Recording starts only if the finger is still on the icon. If it was lifted while
                // the system dialog was open, touchHeld is false and the user must press again.
                if (touchHeld) {
                    AudioRecorder.start();
                    recording = true;
                    ImageLoader.loadResource(this, voiceIcon, 2131231269);
                }
            } else {
                ToastUtils.showToast("\u8bf7\u6388\u4e88\u5b8c\u6574\u6743\u9650");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder unconditionally, whether or not a recording is in progress.
        AudioRecorder.stop();
    }
}
