/*
 * Lists mock exams in a paged, pull-to-refresh list and opens StudentMockReportActivity for a
 * tapped row. It has two query modes: by class when no school id was passed, otherwise filtered by
 * school, grade and year. reload and onLoadMoreRequested choose between them the same way. Results
 * arrive in onGetExamListSuccess, which replaces the rows on a refresh and appends them otherwise;
 * a page of 10 means more may follow. onGetExamListFinish stops the spinner. The report and
 * data-view callbacks of MockExamView are empty here.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.presenter.MockExamPresenter2;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.MockExamView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.MockListByClassAdapter;
import com.galvafen.teacher.core.model.bean.MockDataViewBean;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MockListByClassActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, MockExamView, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private MockListByClassAdapter adapter;
    private MockExamPresenter2 presenter;
    /**
     * All four are read from the extras in initViews and passed unchanged to every page request.
     */
    private String classId, schoolId, gradeId, year;
    /**
     * Bundle.getInt gives 0 when "data_type" is missing. The value goes with each query and to the
     * report screen.
     */
    private int dataType;
    /**
     * Pages are numbered from 1; reload resets this, and only onLoadMoreRequested increases it.
     */
    private int pageIndex = 1;
    private boolean hasMore;
    /**
     * Handed to the adapter by setNewData on the first non-empty refresh, after which positions in
     * it match the rows.
     */
    private final List<MockListData> mockList = new ArrayList<>();

    /**
     * An empty school_id selects the class query; otherwise the filtered query runs.
     * onLoadMoreRequested makes the same choice, so every page comes from one query.
     */
    private void reload() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        pageIndex = 1;
        if (TextUtils.isEmpty(schoolId)) {
            presenter.getExamList(classId, dataType, pageIndex, true);
        } else {
            presenter.getFilteredExamList(schoolId, gradeId, year, dataType, pageIndex, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mock_list_by_class;
    }

    @Override
    protected void initViews() {
        presenter = new MockExamPresenter2(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString("class_id");
            dataType = bundle.getInt("data_type");
            schoolId = bundle.getString("school_id");
            gradeId = bundle.getString("grade_id");
            year = bundle.getString("year");
            // The first load runs only when extras exist; otherwise the list stays empty until a
            // pull-to-refresh.
            reload();
        }
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = findViewById(R.id.rv_mock_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(AppUtils.dpToPx(1),
                ContextCompat.getColor(this, R.color.color_FFEDEEEF));
        recyclerView.addItemDecoration(decoration);
        // The adapter starts with no data; onGetExamListSuccess supplies mockList.
        adapter = new MockListByClassAdapter(null);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.srl_exam_list);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_ff5492ff));
        refreshLayout.setOnRefreshListener(this);
        titleView.setText("考试列表");
    }

    @Override
    public void onGetExamListFinish() {
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onGetExamListSuccess(List<MockListData> data, boolean isRefresh) {
        if (ListUtils.isNotEmpty(data)) {
            if (isRefresh) {
                mockList.clear();
                mockList.addAll(data);
                adapter.setNewData(mockList);
            } else {
                int start = mockList.size();
                mockList.addAll(data);
                // Inserting only the new range keeps the rows already shown from rebinding.
                adapter.notifyItemRangeInserted(start, mockList.size() - start);
                adapter.loadMoreComplete();
            }

            if (data.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                hasMore = true;
            }
        } else {
            hasMore = false;
            if (!isRefresh) {
                adapter.loadMoreEnd();
            } else {
                mockList.clear();
                // data may be null here, since the emptiness check failed.
                if (data != null) {
                    mockList.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetStudentReport(StudentReportBean.Data data) {

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MockListData data = mockList.get(position);
        Bundle bundle = new Bundle();
        // The item's id is passed on as "student_id", together with this screen's class id and
        // data type.
        bundle.putString("student_id", data.getId());
        bundle.putString("class_id", classId);
        bundle.putInt("data_type", dataType);
        ActivityNavigator.startActivityWithBundle(this, StudentMockReportActivity.class, bundle);
    }

    @Override
    public void onGetMockExamDataViewSuccess(MockDataViewBean.Data data) {
    }

    @Override
    public void onGetMockExamDataViewFail(String error) {
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            // The page number is advanced first, and isRefresh false makes onGetExamListSuccess
            // append the rows.
            pageIndex++;
            if (TextUtils.isEmpty(schoolId)) {
                presenter.getExamList(classId, dataType, pageIndex, false);
            } else {
                presenter.getFilteredExamList(schoolId, gradeId, year, dataType, pageIndex, false);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }
}
