/*
 * Shows one reading passage with its translation and audio, and lets the teacher add it to or
 * remove it from the pending homework tasks. The passage comes either serialized in the launch
 * extras or, when absent, from ReadingPresenter.loadReadingDetail, which answers through
 * onGetReadingDetailSuccess. Whether the passage is arranged is looked up in TaskDataHelper by its
 * id and categoryTask, so refreshButtons and refreshArrangeState run on resume and after each
 * change to keep the badge, the add/remove button and the selected-types line in step. Audio goes
 * through the static MediaPlayerHelper, whose listener is set in initViews and cleared in
 * onDestroy.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.ReadingPresenter;
import com.galvafen.teacher.view.ReadingDetailView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogAddReadingTask;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.EasyProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangeReadeDetailActivity extends BaseActivityNew implements ReadingDetailView, MediaPlayerHelper.PlayerListener {

    private String readingId;
    private String moduleId;
    private String paperId;
    private ExpandBean.ExpandData expandData;
    private String homeModuleId;
    private String modulePath;
    private String paperType;
    private String categoryTask = "1";
    private TextView contentText;
    private TextView translateText;
    private ImageView arrangeButton;
    private EasyProgressDialog progressDialog;
    private TextView taskButton;
    private QBadgeView badgeView;
    private TextView typeText;
    private TextView selectedTypeText;
    private ReadingPresenter presenter;
    /**
     * Set only by refreshArrangeState. It decides whether the task button removes the stored task
     * or opens the add dialog.
     */
    private boolean isArranged;

    /**
     * Does nothing until a passage is loaded. The dialog is not cancelable, so it closes only
     * through its own buttons. Its callback saves the choice through submitArrange.
     */
    private void showAddTaskDialog(boolean isEdit) {
        if (expandData == null) {
            return;
        }
        DialogAddReadingTask dialog = new DialogAddReadingTask();
        dialog.setReadingTypes(expandData.getTypeList());
        dialog.setEditMode(isEdit);
        dialog.setCancelable(false);
        dialog.setCallback(this::submitArrange);
        dialog.show(getSupportFragmentManager(), ArrangeReadeDetailActivity.class.getName());
    }

    /**
     * Looks up a stored task for this passage id and category. When one exists, the chosen types
     * and time are shown, the button reads "re-arrange", and a tappable two-character edit word is
     * appended. When none exists, both texts are cleared and the add label and background return.
     * With no passage loaded, nothing changes.
     */
    private void refreshArrangeState() {
        if (expandData != null) {
            if (TaskDataHelper.findByQuestionSmallCategory(expandData.getId(), categoryTask) != null) {
                HomeworkTaskUtils.showSelectedTypesAndTime(expandData.getTypeList(), 0, selectedTypeText, typeText);
                isArranged = true;
                taskButton.setBackgroundResource(R.drawable.shape_common_bg_5);
                taskButton.setText(R.string.re_arrange);
                String selectedText = selectedTypeText.getText().toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(selectedText + " 修改");
                UnderlineSpan span = new UnderlineSpan();
                // The spans cover only the last two characters, the edit word, not the space
                // before it. For example, a selected text "A" becomes "A 修改" of length 4, so the
                // spans run from 2 to 4.
                ssb.setSpan(span, ssb.length() - 2, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Clears the tap highlight before reopening the dialog in edit mode. The
                        // span responds only because initData sets LinkMovementMethod on this
                        // view.
                        selectedTypeText.setHighlightColor(0);
                        showAddTaskDialog(true);
                    }
                };
                ssb.setSpan(clickableSpan, ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, 2131099772));
                ssb.setSpan(foregroundColorSpan, ssb.length() - 2, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                selectedTypeText.setText(ssb);
            } else {
                isArranged = false;
                selectedTypeText.setText("");
                typeText.setText("");
                taskButton.setText(R.string.add_task);
                taskButton.setBackgroundResource(R.drawable.add_task_button_bg);
            }
        }
    }

    /**
     * Stores the chosen reading types together with paper, module and category context, then
     * refreshes. That refresh ends in refreshArrangeState, which switches the screen to the
     * arranged state.
     */
    private void submitArrange(String title) {
        HomeworkTaskUtils.saveTaskSelection(expandData.getTypeList(), paperType, paperId, expandData.getId(),
                expandData.getShortName(),
                modulePath, homeModuleId, categoryTask, moduleId);
        refreshButtons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrange_reading_detail;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Launch helper that passes the passage as a Serializable. It sets neither "category_task" nor
     * "module_id", so initViews falls back to category "1" and a null module id.
     */
    public static void start(Context context, String paperId, String paperType, String modulePath, ExpandBean.ExpandData readingData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reading_content", readingData);
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_type", paperType);
        bundle.putString("module_path", modulePath);
        ActivityNavigator.startActivityWithBundle(context, ArrangeReadeDetailActivity.class, bundle);
    }

    /**
     * When the passage is in the extras it is shown at once. Otherwise the module id is chosen
     * from the user's section and the passage is fetched by paperId.
     */
    @Override
    protected void initViews() {
        homeModuleId = MmkvStore.INSTANCE.getString("module_home_id");
        presenter = new ReadingPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            expandData = (ExpandBean.ExpandData) bundle.getSerializable("reading_content");
            paperType = bundle.getString("paper_type");
            categoryTask = bundle.getString("category_task", "1");
            paperId = bundle.getString("paper_id");
            modulePath = bundle.getString("module_path");
            moduleId = bundle.getString("module_id");
            if (expandData != null) {
                readingId = expandData.getId();
                showContent();
            } else {
                if (UserDataHelper.isSection8()) {
                    moduleId = "607D0C5A8FD44C91834071857F9BD61A";
                } else {
                    moduleId = "72B3DBA3A89F436A9FD765114A724DA5";
                }
                presenter.loadReadingDetail(paperId, categoryTask);
            }
        }
        // Registers this screen for player preparation and completion callbacks.
        MediaPlayerHelper.setListener(this);
    }

    @Override
    protected void initData() {
        contentText = findViewById(R.id.paper_content);
        translateText = findViewById(R.id.translate);
        ImageView playImage = findViewById(R.id.play_audio);
        playImage.setOnClickListener(this);
        taskButton = findViewById(R.id.task_button);
        taskButton.setOnClickListener(this);
        typeText = findViewById(R.id.duration);
        selectedTypeText = findViewById(R.id.selected_type);
        selectedTypeText.setMovementMethod(LinkMovementMethod.getInstance());
        arrangeButton = findViewById(R.id.button_arrange);
        arrangeButton.setOnClickListener(this);
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(arrangeButton)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);
        TextView centerTitle = findViewById(R.id.arrange_explain);
        centerTitle.setVisibility(View.GONE);
        TextView paperTip = findViewById(R.id.paper_tip);
        paperTip.setVisibility(View.GONE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_audio:
                if (expandData != null) {
                    playAudio(expandData.getAudioUrl());
                }
                break;
            // When the passage is arranged, this clears the presenter's selection, deletes the
            // stored task, and posts "clear_task" so screens listening for it, such as the paper
            // list, recount their badges. It then refreshes this screen.
            case R.id.task_button:
                if (isArranged) {
                    presenter.setAllSelected(expandData, false);
                    TaskDataHelper.deleteByQuestionSmallCategory(readingId, categoryTask);
                    EventHelper.post("clear_task", expandData.getId());
                    refreshButtons();
                } else {
                    showAddTaskDialog(false);
                }
                break;
            case R.id.button_arrange:
                ActivityNavigator.openArrangeTask(this, categoryTask);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the listener before releasing the player, so the static helper no longer refers
        // to this activity.
        super.onDestroy();
        MediaPlayerHelper.setListener(null);
        MediaPlayerHelper.release();
    }

    @Override
    public void onError(String message) {
        DialogUtils.dismissDialog(progressDialog);
        ToastUtils.showToast(message);
    }

    /**
     * Cancel button of the loading dialog. It resets the player so the pending load is dropped,
     * and reports the failure.
     */
    private void onProgressCancel(DialogInterface dialog, int which) {
        progressDialog.dismiss();
        ToastUtils.showToastRes(R.string.loading_audio_fail);
        MediaPlayerHelper.reset();
    }

    @Override
    public void onGetReadingDetailIng() {

    }

    /**
     * Only the first item is used, and an empty list leaves the screen blank. The refresh here is
     * needed because the onResume refresh may have run before any passage existed, when
     * refreshArrangeState did nothing.
     */
    @Override
    public void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> contentList) {
        if (ListUtils.isNotEmpty(contentList)) {
            expandData = contentList.get(0);
            readingId = expandData.getId();
            showContent();
            refreshButtons();
        }
    }

    @Override
    public void onGetReadingDetailFail(String message) {

    }

    @Override
    public void onLoading() {
        // Shown while audio is preparing. It stays up until onPrepared, onError or its cancel
        // button dismisses it.
        progressDialog = DialogUtils.showProgressWithButton(
                this,
                getString(R.string.current_loading),
                getString(2131820884),
                getString(R.string.cancel),
                false,
                this::onProgressCancel);
    }

    /**
     * Playback starts only once the player reports it is prepared, and the loading dialog is
     * closed at that point.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        DialogUtils.dismissDialog(progressDialog);
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }


    /**
     * Dismisses any earlier progress dialog before loading, so repeated taps don't leave an old
     * dialog behind.
     */
    private void playAudio(String audioUrl) {
        DialogUtils.dismissDialog(progressDialog);
        MediaPlayerHelper.load(audioUrl);
    }

    private void refreshButtons() {
        // The count covers all stored tasks of this category, not only this passage. Zero disables
        // the arrange button, and the arranged state of the passage is re-read at the end.
        int num = BookHelper.countTasks(categoryTask);
        if (num == 0) {
            arrangeButton.setEnabled(false);
            arrangeButton.setImageResource(R.drawable.arrange_video_disable);
        } else {
            arrangeButton.setEnabled(true);
            arrangeButton.setImageResource(R.drawable.arrange_video_enable);
        }
        badgeView.setBadgeNumber(num);
        refreshArrangeState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Closes this screen when an arrangement completes or all tasks are cleared. Single task
        // changes are not handled here.
        switch (event.getTag()) {
            case "arrange_success":
            case "select_complete":
            case "clear_all_task":
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshButtons();
    }

    private void showContent() {
        // Restores the saved type selection before anything is displayed.
        presenter.restoreSelection(expandData, paperId, categoryTask);
        titleView.setText(expandData.getShortName());
        String content = expandData.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Content is formatted, normalised, stripped of '#' and carriage returns, trimmed and
            // parsed as HTML. The translation gets the same cleanup except formatText, with
            // stripping done first. Empty fields leave their views unchanged.
            content = StringUtils.formatText(content);
            content = StringUtils.normalizeText(content);
            content = content.replaceAll("#", "").replaceAll("\r", "");
            content = StringUtils.trimText(content);
            contentText.setText(HtmlUtils.parse(content));
        }
        content = expandData.getTranslate();
        if (!TextUtils.isEmpty(content)) {
            content = content.replaceAll("#", "").replaceAll("\r", "");
            content = StringUtils.normalizeText(content);
            content = StringUtils.trimText(content);
            translateText.setText(HtmlUtils.parse(content));
        }
    }

}
