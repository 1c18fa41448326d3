/*
 * Shows one student's homework summary for a class and time range, above a paged list of that
 * student's tasks. initData reads the class, student, data type and time range from the extras,
 * then requests the personal report and page 1 of the tasks. Pull-to-refresh reloads page 1,
 * scrolling to the end asks for the next page, and tapping a task opens CheckTaskActivity for it.
 * loadTasks, onLoadMoreRequested and onGetHomeWorkListBean share the page counter, the hasMore
 * flag and taskList.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.presenter.HomeWorkPresenter;
import com.galvafen.teacher.view.HomeWorkView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.TaskListByClassAdapter;
import com.galvafen.teacher.core.model.bean.HomeWorkListBean;
import com.galvafen.teacher.core.model.bean.PersonReportBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.circleprogress.CircleProgress;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentTaskReportActivity extends BaseActivityNew implements HomeWorkView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView summaryText;
    private CircleProgress finishProgress;
    private CircleProgress scoreRateProgress;

    private HomeWorkPresenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private TaskListByClassAdapter taskAdapter;

    private String studentId;
    private String classId;
    private int dataType;
    private String startTime4;
    private String endTime;
    /**
     * Holds the loaded pages in order. It is replaced on refresh and appended to on load-more.
     */
    private final List<HomeWorkListBean.Data.HomeWorkList> taskList = new ArrayList<>();

    /**
     * Reset to 1 by loadTasks and pre-incremented by onLoadMoreRequested, so the first load-more
     * requests page 2.
     */
    private int page = 1;
    /**
     * Set to true by any page of 10 or more items and to false by an empty result. Load-more
     * requests are sent only while it is true.
     */
    private boolean hasMore;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_student_task_report;
    }

    @Override
    protected void initData() {
        presenter = new HomeWorkPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The loading state stays until onGetPersonalReportSuccess receives non-null data.
            loadMaster.showLoading();
            classId = bundle.getString("class_id");
            studentId = bundle.getString("student_id");
            dataType = bundle.getInt("data_type");
            startTime4 = bundle.getString("task_start_time");
            endTime = bundle.getString("task_end_time");
            String name = bundle.getString("student_name");
            titleView.setText(MessageFormat.format("{0}的作业报告", name));
            // The report and page 1 of the list are requested with the same class, data type and
            // time range.
            presenter.getPersonalReport(classId, dataType, startTime4, endTime, studentId);
            loadTasks();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initView() {
        summaryText = findViewById(R.id.tv_summary);
        finishProgress = findViewById(R.id.finish_circle_progress);
        scoreRateProgress = findViewById(R.id.accuracy_circle_progress);
        RecyclerView taskRecycler = findViewById(R.id.recycler_task);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(1), ContextCompat.getColor(this, R.color.divider)));
        taskAdapter = new TaskListByClassAdapter(null);
        taskAdapter.setOnItemClickListener(this);
        // Binds load-more to this RecyclerView, so reaching the end calls onLoadMoreRequested.
        taskAdapter.setOnLoadMoreListener(this, taskRecycler);
        taskRecycler.setAdapter(taskAdapter);

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadTasks() {
        // The refresh spinner shown here is stopped in onGetHomeWorkListFinish.
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        page = 1;
        presenter.getHomeWorkList(classId, studentId, dataType, startTime4, endTime, 1, true);
    }

    @Override
    public void onGetHomeWorkListBean(List<HomeWorkListBean.Data.HomeWorkList> homeWorkList, boolean refresh) {
        // For example, a refresh with 10 items replaces the list and sets hasMore. A following
        // page of 4 items is inserted at position 10 as 4 new rows, and load-more is then ended.
        if (ListUtils.isNotEmpty(homeWorkList)) {
            if (refresh) {
                taskList.clear();
                taskList.addAll(homeWorkList);
                taskAdapter.setNewData(taskList);
            } else {
                // The old size is the insertion position for the new rows.
                int pos = taskList.size();
                taskList.addAll(homeWorkList);
                taskAdapter.notifyItemRangeInserted(pos, taskList.size() - pos);
                taskAdapter.loadMoreComplete();
            }
            // a page shorter than 10 items is the last one
            if (homeWorkList.size() < 10) {
                taskAdapter.loadMoreEnd();
            } else {
                hasMore = true;
            }
        } else {
            hasMore = false;
            // An empty page during load-more ends paging. An empty refresh clears the list,
            // tolerating null, and redraws it as empty.
            if (!refresh) {
                taskAdapter.loadMoreEnd();
            } else {
                taskList.clear();
                if (homeWorkList != null) {
                    taskList.addAll(homeWorkList);
                }
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetHomeWorkListFinish() {
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }


    @Override
    public void onGetPersonalReportSuccess(PersonReportBean.Data data) {
        // Null data keeps the loading state.
        if (data != null) {
            loadMaster.showSuccess();
            // The finish and score-rate values are shown as circles, with "%" appended to the
            // numbers for the hints.
            finishProgress.setValue((float) data.getFinish());
            finishProgress.setHint(data.getFinish() + "%");
            scoreRateProgress.setValue((float) data.getScoreRate());
            scoreRateProgress.setHint(data.getScoreRate() + "%");
            SpannableStringBuilder builder = new SpannableStringBuilder("该同学共完成了");
            builder.append(data.getArrangeSum()).append("份作业");
            // Finds the first occurrence of the count in the built text, then colors only that run
            // in the primary color.
            int start = builder.toString().indexOf(data.getArrangeSum());
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), start, start + data.getArrangeSum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryText.setText(builder);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the task with its id, the class id and the passage type.
        HomeWorkListBean.Data.HomeWorkList taskBean = taskAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskBean.getId());
        bundle.putString("class_id", classId);
        bundle.putString("passageType", taskBean.getPassageType());
        ActivityNavigator.startActivityWithBundle(this, CheckTaskActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            presenter.getHomeWorkList(classId, studentId, dataType, startTime4, endTime, ++page, false);
        } else {
            // Without more pages, the footer is switched to its end state instead of sending a
            // request.
            taskAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        loadTasks();
    }
}
