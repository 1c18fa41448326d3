/*
 * Shows one phonetic paper's letter groups, plays a word's pronunciation when it is tapped, and
 * adds or removes the paper as a homework task stored locally. The presenter loads the paper by
 * id, and onGetPhoneticInfo fills the title and the grouped list. The add button creates or
 * deletes TaskData rows keyed by paperId and categoryTask, posts an event, then refreshViews
 * re-reads storage to set the badge and the button. Playback goes through the static
 * MediaPlayerHelper, whose listener is this activity from initViews until onDestroy. Three
 * event-bus tags close the screen.
 */
package com.galvafen.teacher.core.activity.arrange.phonetic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.PhoneticPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.view.PhoneticView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.phonetic.LetterAdapter;
import com.galvafen.teacher.core.adapter.phonetic.LetterGroupAdapter;
import com.galvafen.teacher.core.model.bean.PhoneticDetailData;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.EasyProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangePhoneticDetailActivity extends BaseActivityNew implements PhoneticView,
    BaseQuickAdapter.OnItemClickListener, MediaPlayerHelper.PlayerListener {

  private LetterGroupAdapter letterAdapter;
  private List<PhoneticDetailData.AlphabetListBean> alphabetList;

  /**
   * Mirrors whether stored task rows exist for paperId and categoryTask; refreshAddState resets it
   * from storage, and onClick flips it before saving or deleting.
   */
  private boolean added;
  private String paperId;
  private String phoneticName;

  private TextView durationText;
  private TextView addTaskButton;
  private ImageView playButton;
  private TextView titleText;

  private EasyProgressDialog progressDialog;
  private QBadgeView badgeView;
  /**
   * Scopes every task query and the badge count; stays "1" when the extras give no category.
   */
  private String categoryTask = "1";

  /**
   * Puts extras under "id", "title" and "category_task"; initViews reads only "id" and
   * "category_task", because the title comes from the loaded data.
   */
  public static void start(Context context, String paperId, String paperName, String paperType) {
    Bundle bundle = new Bundle();
    bundle.putString("id", paperId);
    bundle.putString("title", paperName);
    bundle.putString("category_task", paperType);
    ActivityNavigator.startActivityWithBundle(context, ArrangePhoneticDetailActivity.class, bundle);
  }

  @Override
  protected boolean shouldRegisterEventBus() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_arrange_phonetic_detail;
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected void initViews() {
    PhoneticPresenter presenter = new PhoneticPresenter(this);
    Bundle bundle = getIntent().getExtras();
    // Without extras, paperId stays null and no phonetic info is requested.
    if (bundle != null) {
      paperId = bundle.getString("id");
      categoryTask = bundle.getString("category_task", "1");
      presenter.loadPhoneticInfo(paperId);
    }
    // The helper is static and shared, so this activity becomes its listener for onPrepared and
    // onCompletion until onDestroy clears it.
    MediaPlayerHelper.setListener(this);
  }

  @Override
  protected void initData() {
    RecyclerView recyclerView = findViewById(R.id.phonetic_RecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    letterAdapter = new LetterGroupAdapter(alphabetList);
    letterAdapter.setItemClickListener(this);
    recyclerView.setAdapter(letterAdapter);

    addTaskButton = findViewById(R.id.task_add);
    addTaskButton.setOnClickListener(this);

    durationText = findViewById(R.id.phonetic_time);
    playButton = findViewById(R.id.task_num);
    playButton.setOnClickListener(this);
    badgeView = new QBadgeView(getActivityContext());
    badgeView.bindTarget(playButton)
        .setBadgeTextColor(-1)
        .setBadgeTextSize(8, true)
        .setBadgeGravity(8388661)
        .setBadgePadding(6, true)
        .setGravityOffset(10, 0, true)
        .setBadgeBackgroundColor(Color.RED);
    // Starts at zero; refreshViews, called from onResume, sets the real stored count.
    badgeView.setBadgeNumber(0);

    titleText = findViewById(R.id.phonetic_title);
    titleText.getPaint().setFakeBoldText(true);
    // titleView comes from the base activity's toolbar; both titles are made bold and both get the
    // paper name later.
    titleView.getPaint().setFakeBoldText(true);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.task_add:
        // Removing deletes every stored row matching paperId and categoryTask. Adding saves one
        // row of type "5", with paperId used as both the question id and the paper question ids.
        if (added) {
          added = false;
          TaskDataHelper.deleteByQuestionCategory(paperId, categoryTask);
        } else {
          added = true;
          TaskData taskData = new TaskData();
          taskData.setPaperQuestionIds(paperId);
          taskData.setQuestionId(paperId);
          taskData.setQuestionName(phoneticName);
          taskData.setName(HomeworkTaskUtils.getModuleName("5"));
          taskData.setType("5");
          taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("5"));
          taskData.setModulePath(HomeworkTaskUtils.getModuleName("5"));
          taskData.setCategoryId(categoryTask);
          // The test module id is one of two fixed values, picked by UserDataHelper.isSection8().
          taskData.setTestModuleId(
              UserDataHelper.isSection8()
                  ? "02A303EB54D94D34BCE5943D3E17BB62"
                  : "DA24AEE4294542099D3B88F95C61C35C"
          );
          TaskDataHelper.save(taskData);
        }
        // Posted after either branch so other screens can update. refreshViews then re-reads
        // storage, so the button and added match what was actually saved.
        EventHelper.post("add_or_remove_task", paperId);
        refreshViews();
        break;
      case R.id.task_num:
        ActivityNavigator.openArrangeTask(this, categoryTask);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    ToastUtils.showToast("播放完成");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The listener is cleared before release so the shared helper holds no reference to this
    // finished activity.
    MediaPlayerHelper.setListener(null);
    MediaPlayerHelper.release();
  }

  @Override
  public void onError(String errorMessage) {
    // A load error only closes the progress dialog; nothing else is shown here.
    DialogUtils.dismissDialog(progressDialog);
  }

  @Override
  public void onGetPhoneticInfo(PhoneticDetailData phoneticDetailData) {
    phoneticName = phoneticDetailData.getName();
    titleText.setText(phoneticName);
    titleView.setText(phoneticName);
    alphabetList = phoneticDetailData.getAlphabetList();
    letterAdapter.setNewData(alphabetList);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The click comes from a nested LetterAdapter, so position indexes that adapter's word list,
    // not the group list.
    List<PhoneticDetailData.AlphabetListBean.WordListBean> data = ((LetterAdapter) adapter).getData();
    PhoneticDetailData.AlphabetListBean.WordListBean listBean = data.get(position);
    // Prefers the English pronunciation and falls back to the US one when the English value is
    // null or empty. For example, an empty English value and a US value of "b.mp3" give "b.mp3".
    String pronunciation =
        !TextUtils.isEmpty(listBean.getEnPronunciation())
            ? listBean.getEnPronunciation()
            : listBean.getUsaPronunciation();
    playPronunciation(pronunciation);
  }

  @Override
  public void onLoading() {
    // The dialog shows loading text with a button; pressing it calls onLoadRetryConfirmed, and the
    // handle is kept so later callbacks can dismiss it.
    progressDialog =
        DialogUtils.showProgressWithButton(
            this,
            getString(R.string.data_loading),
            getString(R.string.data_load_error),
            getString(R.string.data_load_retry),
            false,
            this::onLoadRetryConfirmed
        );
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage message) {
    // Any of these three tags ends this screen; other tags are ignored.
    switch (message.getTag()) {
      case "clear_all_task":
      case "select_complete":
      case "arrange_success":
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    // Runs once the helper has loaded the audio: it closes any dialog, shows a toast, then starts
    // playback.
    DialogUtils.dismissDialog(progressDialog);
    ToastUtils.showToast("开始播放音频");
    mediaPlayer.start();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads storage on return, so changes made on the task screen show in the badge and the add
    // button.
    refreshViews();
  }

  /**
   * Closes the dialog and resets the shared player, dropping the audio load in progress.
   */
  private void onLoadRetryConfirmed(DialogInterface dialogInterface, int i) {
    progressDialog.dismiss();
    ToastUtils.showToastRes(R.string.data_load_finish);
    MediaPlayerHelper.reset();
  }

  private void playPronunciation(String pronunciation) {
    // Closes any open dialog, then asks the helper to load; playback begins only in onPrepared.
    DialogUtils.dismissDialog(progressDialog);
    MediaPlayerHelper.load(pronunciation);
  }

  private void refreshAddState() {
    // When rows exist, the button shows the cancel label and the fixed duration text "1.5分钟".
    // Otherwise the duration is cleared and the add label is shown.
    List<TaskData> dataList = TaskDataHelper.loadByQuestionCategory(paperId, categoryTask);
    if (ListUtils.isNotEmpty(dataList)) {
      added = true;
      addTaskButton.setBackgroundResource(R.drawable.common_blue104_border_white);
      durationText.setText("1.5分钟");
      addTaskButton.setText(R.string.task_cancel_add);
    } else {
      added = false;
      addTaskButton.setBackgroundResource(R.drawable.common_blue_gradient104);
      durationText.setText("");
      addTaskButton.setText(R.string.task_add_pronounce);
    }
  }

  private void refreshViews() {
    // The badge shows the task count for the whole category, not just this paper. For example, 0
    // disables the button and shows the grey icon, while 3 enables it with badge 3.
    int totalCount = BookHelper.countTasks(categoryTask);
    if (totalCount == 0) {
      playButton.setEnabled(false);
      playButton.setImageResource(R.drawable.icon_taskadd_disable);
    } else {
      playButton.setEnabled(true);
      playButton.setImageResource(R.drawable.icon_taskadd);
    }
    badgeView.setBadgeNumber(totalCount);
    refreshAddState();
  }
}
