/*
 * Shows a task's score chart with its summary, plus question-type statistics or writing statistics
 * depending on the flag argument. onDataReady creates the presenter, requests the chart, and then
 * requests paper or writing scores by flag. The presenter answers through the ScoreChartView
 * callbacks, which refill the lists the adapters hold and refresh them. Tapping the chart shows
 * the summary string the chart passes back.
 */
package com.galvafen.teacher.core.fragment.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.StringCallback;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.presenter.ScoreStatPresenter;
import com.galvafen.teacher.view.ScoreChartView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.adapter.task.TaskQuestionTypeStatisticsAdapter;
import com.galvafen.teacher.core.adapter.task.TaskWriteStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.CountPaperScoreBean;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;
import com.galvafen.teacher.core.model.bean.ScoreToChartBean;
import com.galvafen.teacher.core.widget.ScoreStatisticsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示布置任务的统计：分数图表，以及按标记显示的题型统计或写作统计。
 */
public class TaskStatisticsFragment extends BaseFragmentNew implements ScoreChartView {

    private RecyclerView questionTypeRecycler;
    private RecyclerView writeRecycler;
    private ScoreStatPresenter presenter;
    private ScoreStatisticsView scoreView;
    private TextView summaryView;
    private String taskId;
    private String classId;
    private String categoryId;
    /**
     * The question-type adapter holds this same list, so it is changed in place and then notified.
     */
    private List<CountPaperScoreBean.DataBean> paperScores = new ArrayList<>();
    /**
     * Created only on the writing-flag path, which onGetWriteScores depends on.
     */
    private List<CountWriteScoreBean.DataBean> writeScores;
    private ConstraintLayout scoreLayout;
    private TaskQuestionTypeStatisticsAdapter questionTypeAdapter;
    private TaskWriteStatisticsAdapter writeAdapter;
    private String flag;

    /**
     * Called from the chart's click callback and makes the summary visible.
     */
    private void showSummary(String summary) {
        summaryView.setVisibility(View.VISIBLE);
        summaryView.setText(summary.replace(",", "，"));//英文逗号替换为中文逗号
    }

    @Override
    public void onGetPaperScores(List<CountPaperScoreBean.DataBean> dataBeans) {
        if (ListUtils.isNotEmpty(dataBeans)) {
            paperScores.clear();
            paperScores.addAll(dataBeans);
            questionTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetScoreChart(List<ScoreToChartBean.DataBean> scoreList, String summary) {
        scoreView.setScoreList(scoreList);
        summaryView.setText(summary);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_statistics;
    }

    @Override
    protected void initData() {
        questionTypeRecycler = findView(R.id.rv_question_type);
        questionTypeRecycler.setLayoutManager(new LinearLayoutManager(activity));
        questionTypeAdapter = new TaskQuestionTypeStatisticsAdapter(paperScores);
        questionTypeRecycler.setAdapter(questionTypeAdapter);
        scoreView = findView(R.id.scoreView);
        summaryView = findView(R.id.summaryView);
        scoreView.setOnClickListener((StringCallback) summary -> showSummary(summary));
        scoreLayout = findView(R.id.clScore);
    }

    @Override
    protected void onDataReady() {
        presenter = new ScoreStatPresenter(this);
        Bundle args = getArguments();
        if (null == args) return;
        taskId = args.getString("task_id");
        classId = args.getString("class_id");
        categoryId = args.getString("category_id");
        flag = args.getString("flag");
        presenter.loadScoreChart(taskId, classId, categoryId);
        if (HomeworkTaskUtils.mapTypeToFlag("0").equals(flag)) {
            scoreLayout.setVisibility(View.VISIBLE);
            presenter.loadPaperScore(taskId);
        } else if (HomeworkTaskUtils.mapTypeToFlag("7").equals(flag)) {
            // The writing list is set up only here, on the writing path.
            writeRecycler = findView(R.id.writeRecycler);
            writeRecycler.setLayoutManager(new LinearLayoutManager(activity));
            writeScores = new ArrayList<>();
            writeAdapter = new TaskWriteStatisticsAdapter(writeScores);
            writeRecycler.setAdapter(writeAdapter);
            writeRecycler.setVisibility(View.VISIBLE);
            presenter.loadWriteScore(taskId);
        }
    }

    @Override
    public void onGetWriteScores(List<CountWriteScoreBean.DataBean> dataBeans) {
        if (ListUtils.isNotEmpty(dataBeans)) {
            writeScores.clear();
            writeScores.addAll(dataBeans);
            writeAdapter.notifyDataSetChanged();
        }
    }
}
