/*
 * Shows the details of one dubbing question and lets the user add it to, or remove it from, the
 * locally stored task list for a category. start() packs the extras, and initViews reads them and
 * asks DubbingPresenter3 for the details. onGetDubbingDetailsSuccess then fills the labels, the
 * video player and up to three expandable lists. The field taskAdded mirrors whether
 * TaskDataHelper holds this question for categoryTask. onClick changes that storage, and
 * refreshTaskCount then re-derives the task badge and the add/remove button from it. The views
 * bound in initData must exist before the details callback or a resume runs, since both write to
 * them.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.DubbingPresenter3;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.CoverUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.view.DubbingDetailsView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.dubbing.ExplainContentAdapter;
import com.galvafen.teacher.core.adapter.dubbing.ExplainWordAdapter;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayerManager;
import com.galvafen.teacher.core.widget.nicevideoplayer.PlayProgressStore;
import com.galvafen.teacher.core.widget.nicevideoplayer.TxVideoPlayerController;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class DubbingActivity extends BaseActivityNew implements DubbingDetailsView {

    private TextView classifyText, difficultyText, themeText;
    private ConstraintLayout contentLayout, wordLayout, beyondLayout;
    private TextView contentToggleText, wordToggleText, beyondToggleText;

    private ExplainWordAdapter wordAdapter, beyondWordAdapter;
    private ExplainContentAdapter contentAdapter;
    private String videoUrl;
    private NiceVideoPlayer videoPlayer;
    private String followId;
    private DubbingPresenter3 presenter;
    private TextView addTaskText;
    private TextView durationText;
    private ImageView taskIcon;
    private QBadgeView badgeView;
    private String categoryTask = "1";
    private boolean taskAdded;
    private String testModuleId;
    private String moduleHomeId;
    private String questionName;
    private String modulePath;

    /**
     * Puts the question id, title and module path under the keys that initViews reads back.
     * category_task is never put, so a screen opened this way always works in category "1".
     */
    public static void start(Context context, String questionId, String questionName, String modulePath) {
        Bundle bundle = new Bundle();
        bundle.putString("follow_id", questionId);
        bundle.putString("title", questionName);
        bundle.putString("module_path", modulePath);
        ActivityNavigator.startActivityWithBundle(context, DubbingActivity.class, bundle);
    }


    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dubbing_details;
    }


    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initViews() {
        // This module id is read once here and copied into every TaskData that onClick saves.
        moduleHomeId = MmkvStore.INSTANCE.getString("module_home_id");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            followId = bundle.getString("follow_id");
            questionName = bundle.getString("title");
            modulePath = bundle.getString("module_path");
            // Falls back to "1" when the extra is absent, which is always the case when the screen
            // is opened through start().
            categoryTask = bundle.getString("category_task", "1");
            titleView.setText(questionName);
        }
        // The id chosen by the UserDataHelper.isSection8() check is only used as the test module
        // id of the saved TaskData.
        if (UserDataHelper.isSection8()) {
            testModuleId = "F1CAA85329F345D8B20F5FD3ACEEB351";
        } else {
            testModuleId = "3E3C4C02226942B9A90104331F20B3F7";
        }

        // Details start loading at once. The loading indicator is hidden when
        // onGetDubbingDetailsSuccess returns.
        loadMaster.show();
        // The presenter reports back through the DubbingDetailsView callbacks, and
        // onGetDubbingDetailsSuccess hides the loader shown above.
        presenter = new DubbingPresenter3(this);
        presenter.loadDubbingDetails(followId);
    }

    @Override
    protected void initData() {
        videoPlayer = findViewById(R.id.video_player);
        // A stored video_type of 1 selects one player type. Any other value, including a missing
        // key (default 0), selects the other.
        if (MmkvStore.INSTANCE.getIntOrDefault("video_type", 0) == 1) {
            videoPlayer.setPlayerType(111);
        } else {
            videoPlayer.setPlayerType(222);
        }
        classifyText = findViewById(R.id.text_dubbing_classify);
        difficultyText = findViewById(R.id.text_dubbing_difficulty);
        themeText = findViewById(R.id.text_dubbing_theme);

        contentLayout = findViewById(R.id.layout_dubbing_content);
        contentToggleText = findViewById(R.id.text_dubbing_content_toggle);
        contentToggleText.setOnClickListener(this);

        wordLayout = findViewById(R.id.layout_dubbing_word);
        wordToggleText = findViewById(R.id.text_dubbing_word_toggle);
        wordToggleText.setOnClickListener(this);

        beyondLayout = findViewById(R.id.layout_dubbing_beyond);
        beyondToggleText = findViewById(R.id.text_dubbing_beyond_toggle);
        beyondToggleText.setOnClickListener(this);

        addTaskText = findViewById(R.id.text_dubbing_task_add);
        addTaskText.setOnClickListener(this);

        taskIcon = findViewById(R.id.icon_dubbing_task);
        taskIcon.setOnClickListener(this);
        // The badge hangs on the task icon and starts at 0. onResume replaces this with the real
        // count through refreshTaskCount.
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(taskIcon)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);

        durationText = findViewById(R.id.text_dubbing_duration);
    }

    /**
     * Dispatches on the clicked view's id: the task icon opens the task screen for this category,
     * the add button toggles storage, and the three toggles expand or collapse their lists.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_dubbing_task:
                ActivityNavigator.openArrangeTask(this, categoryTask);
                break;
            case R.id.text_dubbing_task_add:
                // 单个添加或者移除
                if (taskAdded) {
                    taskAdded = false;
                    TaskDataHelper.deleteByQuestionCategory(followId, categoryTask);
                    EventHelper.post("clear_task", followId);
                    refreshTaskCount();
                } else {
                    // taskAdded is set before the save is tried. If save returns false, it is
                    // reset, so the next click tries to add again instead of removing.
                    taskAdded = true;
                    // The same followId serves as both the question id and the small id. The type
                    // string "9" also picks the module name and the flag through
                    // HomeworkTaskUtils.
                    TaskData taskData = new TaskData();
                    taskData.setQuestionId(followId);
                    taskData.setQuestionSmallId(followId);
                    taskData.setType("9");
                    taskData.setModulePath(modulePath);
                    taskData.setModuleId(moduleHomeId);
                    taskData.setCategoryId(categoryTask);
                    taskData.setName(HomeworkTaskUtils.getModuleName("9"));
                    taskData.setQuestionName(questionName);
                    taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("9"));
                    taskData.setTestModuleId(testModuleId);

                    // The "add_task" event and the recount only happen on a successful save. The
                    // recount then calls updateTaskButton, which turns the button into the remove
                    // state.
                    if (TaskDataHelper.save(taskData)) {
                        EventHelper.post("add_task", followId);
                        refreshTaskCount();
                    } else {
                        taskAdded = false;
                    }
                }
                break;
            case R.id.text_dubbing_word_toggle:
                // wordAdapter is only assigned in onGetDubbingDetailsSuccess when the vocabulary
                // list is non-empty, and that is also where this toggle is made visible.
                // notifyDataSetChanged is needed so the rows already bound redraw with the new
                // flag.
                if (wordAdapter.getShowIntroduce()) {
                    wordToggleText.setText(R.string.text_dubbing_unfold);
                    wordToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_bg), null);
                    wordAdapter.setShowIntroduce(false);
                } else {
                    wordToggleText.setText(R.string.text_dubbing_hide);
                    wordAdapter.setShowIntroduce(true);
                    wordToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_up), null);
                }
                wordAdapter.notifyDataSetChanged();
                break;
            case R.id.text_dubbing_beyond_toggle:
                // Same expand/collapse pattern as the word list, applied to the beyond-vocabulary
                // adapter, which is only created when that list is non-empty.
                if (beyondWordAdapter.getShowIntroduce()) {
                    beyondToggleText.setText(R.string.text_dubbing_unfold);
                    beyondToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_bg), null);
                    beyondWordAdapter.setShowIntroduce(false);
                } else {
                    beyondToggleText.setText(R.string.text_dubbing_hide);
                    beyondWordAdapter.setShowIntroduce(true);
                    beyondToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_up), null);
                }
                beyondWordAdapter.notifyDataSetChanged();
                break;
            case R.id.text_dubbing_content_toggle:
                // Flips whether the content rows show their translation, updates the label and
                // arrow to match, and rebinds all rows.
                if (contentAdapter.isShowTranslate()) {
                    contentToggleText.setText("展开翻译");
                    contentAdapter.setShowTranslate(false);
                    contentToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_bg), null);
                } else {
                    contentToggleText.setText("隐藏翻译");
                    contentAdapter.setShowTranslate(true);
                    contentToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_arrow_up), null);
                }
                contentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset the stored playback position of this video
        if (!TextUtils.isEmpty(videoUrl)) {
            PlayProgressStore.save(this, videoUrl, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The shared player manager gets the back press first, and the activity only finishes when
        // the manager reports that it did not handle the press.
        if (!NiceVideoPlayerManager.getInstance().handleBackPress()) {
            finish();
        }
    }

    @Override
    public void onGetDubbingDetailsSuccess(FollowBean followBean) {

        classifyText.setText(MessageFormat.format("类型：{0}", followBean.getClassify()));
        themeText.setText(MessageFormat.format("主题：{0}", followBean.getTheme()));
        difficultyText.setText(NumberUtils.getLevelLabel(followBean.getDifficult()));
        // videoUrl is kept in a field because onDestroy needs it to reset the progress.
        videoUrl = followBean.getVideoUrl();
        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivityContext(), true);
        controller.setImage(CoverUtils.getVideoCover(videoUrl));
        videoPlayer.setController(controller);
        // The saved position is also cleared when the video is set up, so playback here always
        // starts from 0.
        PlayProgressStore.save(this, videoUrl, 0);
        difficultyText.setText(NumberUtils.getLevelLabel(followBean.getDifficult()));
        FollowBean.ExplainBean explain = followBean.getExplain();
        // With no explain block, the method returns early. This also skips the content list below,
        // even when followBean.getList() has items.
        if (explain == null) {
            loadMaster.hide();
            return;
        }
        // Each of the three sections is made visible only when its list is non-empty, otherwise it
        // keeps its layout visibility. Nested scrolling is turned off so each list does not scroll
        // on its own inside the page.
        if (ListUtils.isNotEmpty(explain.getVocabularyList())) {
            RecyclerView recyclerView = findViewById(R.id.recyclerview_dubbing_word);
            wordLayout.setVisibility(View.VISIBLE);
            wordToggleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            wordAdapter = new ExplainWordAdapter(explain.getVocabularyList());
            recyclerView.setAdapter(wordAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
        if (ListUtils.isNotEmpty(explain.getBeyondVocabularyList())) {
            RecyclerView recyclerView = findViewById(R.id.recyclerview_dubbing_beyond);
            beyondLayout.setVisibility(View.VISIBLE);
            beyondToggleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            beyondWordAdapter = new ExplainWordAdapter(explain.getBeyondVocabularyList());
            recyclerView.setAdapter(beyondWordAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
        if (ListUtils.isNotEmpty(followBean.getList())) {
            RecyclerView recyclerView = findViewById(R.id.recyclerview_dubbing_content);
            contentLayout.setVisibility(View.VISIBLE);
            contentToggleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            contentAdapter = new ExplainContentAdapter(followBean.getList());
            recyclerView.setAdapter(contentAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
        loadMaster.hide();
    }

    /**
     * Runs on the main thread. Any one of the three tags closes this screen, and all other tags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.getTag()) {
            case "arrange_success":
            case "select_complete":
            case "clear_all_task":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the shared player whenever the screen stops, so playback does not continue in the
        // background.
        NiceVideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on every resume, so changes made on the task screen opened from the icon show
        // up on return.
        refreshTaskCount();
    }

    /**
     * Task rows in the category each count once, while any number of write-detail rows adds just
     * 1. For example, 3 task rows and 5 write details give a badge of 4. A count of 0 disables the
     * icon and shows the empty drawable.
     */
    private void refreshTaskCount() {
        List<TaskData> taskDataList = TaskDataHelper.loadByCategory(categoryTask);
        List<WriteDetailData> writeDetailDataList = WriteDetailDataHelper.loadByCategory(categoryTask);

        int taskCount = 0;

        if (ListUtils.isNotEmpty(taskDataList)) {
            taskCount += taskDataList.size();
        }

        if (ListUtils.isNotEmpty(writeDetailDataList)) {
            taskCount += 1;
        }

        if (taskCount == 0) {
            taskIcon.setEnabled(false);
            taskIcon.setImageResource(R.drawable.ic_homework_task_empty);
        } else {
            taskIcon.setEnabled(true);
            taskIcon.setImageResource(R.drawable.ic_homework_task);
        }

        badgeView.setBadgeNumber(taskCount);
        updateTaskButton();
    }

    /**
     * Queries storage for this question in this category and sets taskAdded to match. The next
     * onClick therefore takes the branch that fits the stored state. The fixed duration text is
     * only shown while the question is added.
     */
    private void updateTaskButton() {
        boolean showRemoveBtn = ListUtils.isNotEmpty(TaskDataHelper.loadByQuestionCategory(followId, categoryTask));
        if (showRemoveBtn) {
            taskAdded = true;
            addTaskText.setBackgroundResource(R.drawable.shape_button_orange_gradient);
            durationText.setText("2分钟");
            addTaskText.setText(R.string.arrange_remove);
        } else {
            taskAdded = false;
            addTaskText.setBackgroundResource(R.drawable.shape_button_20dp_gradient_blue);
            durationText.setText("");
            addTaskText.setText(R.string.arrange_add);
        }
    }
}
