/*
 * Shows one paper's questions in TaskPaperContentFragment and lets the user add it to, or remove
 * it from, a task list held on the Flutter side through FlutterBridge method calls. newInstance
 * packs the launch extras, and initViews reads them back, sets the button state, attaches the
 * fragment and asks PaperQuestionsPresenter for the question ids. onGetPaperQuestions stores the
 * ids and the estimated time that the add call later sends.
 */
package com.galvafen.teacher.core.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.FlutterBridge;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.presenter.PaperQuestionsPresenter;
import com.galvafen.teacher.view.PaperQuestionView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.fragment.task.TaskPaperContentFragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterWebViewActivity extends BaseActivityNew implements PaperQuestionView {

    private TextView estimatedTimeText;
    private TextView taskListButton;
    private PaperQuestionsPresenter paperPresenter;
    private String groupId;
    private String paperQuestionIds;
    private String paperName;
    private String modulePath;
    private String moduleId;
    private double estimatedMinutes;
    private boolean addedToTaskList;

    /**
     * Removing keeps the screen open and flips the button back to its add state; adding sends the
     * full payload and closes the screen. Before onGetPaperQuestions has run, paperQuestionIds is
     * still null and time is 0.0.
     */
    private void onTaskListButtonClick(View v) {
        Map<String, Object> map = new HashMap<>();
        if (addedToTaskList) {
            map.put("groupId", groupId);
            FlutterBridge.invokeMethod("removePaperToTaskList", map);
            taskListButton.setText("加入清单");
            taskListButton.setBackgroundResource(2131230871);
            addedToTaskList = false;
        } else {
            map.put("groupId", groupId);
            map.put("paperQuestionIds", paperQuestionIds);
            map.put("time", estimatedMinutes);
            map.put("title", paperName);
            map.put("modulePath", modulePath);
            map.put("moduleId", moduleId);
            FlutterBridge.invokeMethod("addPaperToTaskList", map);
            finish();
        }
    }

    /**
     * The bundle keys here must match the ones read in initViews; paperId travels as "paper_id"
     * and becomes groupId.
     */
    public static void newInstance(Context context, String paperId, String paperName, String modulePath, String moduleId, boolean addedToTaskList) {
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_name", paperName);
        bundle.putString("path", modulePath);
        bundle.putString("module_id", moduleId);
        bundle.putBoolean("isAddTaskList", addedToTaskList);
        ActivityNavigator.startActivityWithBundle(context, FlutterWebViewActivity.class, bundle);
    }


    @Override
    protected int getLayoutId() {
        return 2131558495;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        paperPresenter = new PaperQuestionsPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // The loading view stays until onGetPaperQuestions calls showContent, so if the intent has
        // no extras it never leaves the loading state.
        loadMaster.showLoading();
        if (bundle != null) {
            groupId = bundle.getString("paper_id");
            paperName = bundle.getString("paper_name");
            modulePath = bundle.getString("path");
            moduleId = bundle.getString("module_id");
            addedToTaskList = bundle.getBoolean("isAddTaskList");
            titleView.setText(paperName);
            if (addedToTaskList) {
                taskListButton.setText("移出清单");
                taskListButton.setBackgroundResource(2131230958);
            }
            // replace swaps out any fragment already in the container instead of stacking a second
            // one, and the tag lets it be looked up later.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, TaskPaperContentFragment.newInstance(groupId, null, null, ""), "TaskPaperContentFragment").commit();
            paperPresenter.loadPaperQuestions(groupId);
        }
    }

    @Override
    protected void initData() {
        estimatedTimeText = findViewById(R.id.estimated_time_text);
        taskListButton = findViewById(R.id.add_task_list);

        taskListButton.setOnClickListener(this::onTaskListButtonClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetPaperQuestions(String paperQuestionIds, String remark) {
        this.paperQuestionIds = paperQuestionIds;
        // The minutes are derived from the remark string and kept as a double, so 15 is shown as
        // "预计用时：15.0分钟".
        estimatedMinutes = HomeworkTaskUtils.calcScoreByTypeIds(remark);
        estimatedTimeText.setText("预计用时：" + estimatedMinutes + "分钟");
        loadMaster.showContent();
    }

    @Override
    public void onRetry(View view) {
        loadMaster.showLoading();
        // Retry repeats the same request for groupId after putting the loading view back.
        paperPresenter.loadPaperQuestions(groupId);
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
