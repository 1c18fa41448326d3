/*
 * Shows the student list passed in the "data" extra and lets the teacher sort it by rank,
 * completion or score rate through three header labels. Tapping a row opens that student's report
 * with the class, data type, time range and name. Each header keeps its own sort state: the first
 * click selects descending order, and later clicks alternate between descending and ascending.
 * sortUserList sorts the shared list in place and hands a copy to the adapter, so row positions
 * always match studentList.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.AllStudentAdapter;
import com.galvafen.teacher.core.model.bean.StudentList;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看全部学生作业反馈
 */
public class AllStudentActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener {

    private AllStudentAdapter studentAdapter;
    private List<StudentList> studentList;
    private TextView rankSortView;
    private TextView finishSortView;
    private TextView scoreSortView;
    /**
     * "0" means never clicked, "2" means descending and "1" means ascending. Clicking one column
     * leaves the other columns' states and icons unchanged.
     */
    private String finishSortState = "0";
    private String scoreSortState = "0";
    private String rankSortState = "0";
    private String classId;
    private int dataType;
    private String taskStartTime;
    private String taskEndTime;
    private String studentName;

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If the extra is absent the list stays null, and sorting then shows an empty list.
            studentList = (List<StudentList>) bundle.getSerializable("data");
            String title = bundle.getString("title");
            titleView.setText(title);
            classId = bundle.getString("class_id");
            dataType = bundle.getInt("data_type");
            taskStartTime = bundle.getString("task_start_time");
            taskEndTime = bundle.getString("task_end_time");
            studentName = bundle.getString("student_name");
            if (ListUtils.isNotEmpty(studentList)) {
                // Uses the adapter created in initData, so initData must already have run.
                studentAdapter.setNewData(studentList);
            }
        }
    }

    @Override
    protected void initData() {
        RecyclerView studentReportView = findViewById(R.id.rv_student_report_data);
        studentReportView.setLayoutManager(new LinearLayoutManager(this));
        studentReportView.addItemDecoration(new DividerItemDecoration(1,
                ContextCompat.getColor(this, 2131099770)));

        // Starts empty and is filled in initViews from the passed list.
        studentAdapter = new AllStudentAdapter(null);
        studentAdapter.setOnItemClickListener(this);
        studentReportView.setAdapter(studentAdapter);

        rankSortView = findViewById(R.id.tv_report_sort_title_rank);
        rankSortView.setOnClickListener(this);
        finishSortView = findViewById(R.id.tv_report_sort_title_finish);
        finishSortView.setOnClickListener(this);
        scoreSortView = findViewById(R.id.tv_report_sort_title_score);
        scoreSortView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_sort_title_rank:
                // States "0" and "1" both go to "2", so the first click always sorts descending.
                // After that, clicks alternate, and each state has its own end icon.
                if ("0".equals(rankSortState)
                        || "1".equals(rankSortState)) {
                    rankSortState = "2";
                    rankSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231246), null);
                } else if ("2".equals(rankSortState)) {
                    rankSortState = "1";
                    rankSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231247), null);
                }
                // The field itself is passed, so it is reordered in place and later clicks index
                // into it.
                sortUserList(studentList, rankSortState, 1);
                break;
            case R.id.tv_report_sort_title_finish:
                if ("0".equals(finishSortState)
                        || "1".equals(finishSortState)) {
                    finishSortState = "2";
                    finishSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231246), null);
                } else if ("2".equals(finishSortState)) {
                    finishSortState = "1";
                    finishSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231247), null);
                }
                sortUserList(studentList, finishSortState, 2);
                break;
            case R.id.tv_report_sort_title_score:
                if ("0".equals(scoreSortState)
                        || "1".equals(scoreSortState)) {
                    scoreSortState = "2";
                    scoreSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231246), null);
                } else if ("2".equals(scoreSortState)) {
                    scoreSortState = "1";
                    scoreSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, 2131231247), null);
                }
                sortUserList(studentList, scoreSortState, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes studentList directly. This is valid because the adapter holds the
        // same order after every sort.
        StudentList student = studentList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("student_id", student.getStudentId());
        bundle.putInt("data_type", dataType);
        bundle.putString("task_start_time", taskStartTime);
        bundle.putString("task_end_time", taskEndTime);
        bundle.putString("student_name", student.getName());
        ActivityNavigator.startActivityWithBundle(this, StudentTaskReportActivity.class, bundle);
    }

    /**
     * The type selects the key (1 is rank, 2 is completion, any other value is score rate), and
     * sort "2" orders descending while any other value orders ascending. Collections.sort is
     * stable, so equal keys keep the order left by the previous sort. The adapter always gets a
     * new list, which is empty when the input is null.
     */
    public void sortUserList(List<StudentList> studentList, String sort, int type) {
        if (ListUtils.isNotEmpty(studentList)) {
            // 排名
            if (1 == type) {
                if ("2".equals(sort)) {
                    // The comparator returns 1 when the second item's rank is larger, which puts
                    // larger ranks first. For example, ranks 3, 1, 2 become 3, 2, 1.
                    Collections.sort(studentList, (studentList1, t1) -> {
                        if (t1.getRank() == studentList1.getRank()) {
                            return 0;
                        } else if (t1.getRank() > studentList1.getRank()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                } else {
                    // The comparator returns 1 when the second item's rank is smaller, which gives
                    // ascending order. For example, ranks 3, 1, 2 become 1, 2, 3.
                    Collections.sort(studentList, (studentList12, t12) -> {
                        if (t12.getRank() == studentList12.getRank()) {
                            return 0;
                        } else if (t12.getRank() < studentList12.getRank()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                }
            }
            // 完成情况
            else if (2 == type) {
                if ("2".equals(sort)) {
                    // Completion uses the same descending pattern as rank.
                    Collections.sort(studentList, (studentList13, t13) -> {
                        if (t13.getFinish() == studentList13.getFinish()) {
                            return 0;
                        } else if (t13.getFinish() > studentList13.getFinish()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                } else {
                    Collections.sort(studentList, (studentList14, t14) -> {
                        if (t14.getFinish() == studentList14.getFinish()) {
                            return 0;
                        } else if (t14.getFinish() < studentList14.getFinish()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                }
            }
            // 得分率
            else {
                if ("2".equals(sort)) {
                    // Score rate uses the same descending pattern, and its else branch orders
                    // ascending.
                    Collections.sort(studentList, (studentList15, t15) -> {
                        if (t15.getScoreRate() == studentList15.getScoreRate()) {
                            return 0;
                        } else if (t15.getScoreRate() > studentList15.getScoreRate()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                } else {
                    Collections.sort(studentList, (studentList16, t16) -> {
                        if (t16.getScoreRate() == studentList16.getScoreRate()) {
                            return 0;
                        } else if (t16.getScoreRate() < studentList16.getScoreRate()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    });
                }
            }
        }
        // Even when no sort ran, a null list becomes an empty list here so the adapter is always
        // given data.
        List<StudentList> resultList = null == studentList ? new ArrayList<>() : new ArrayList<>(studentList);
        studentAdapter.setNewData(resultList);
    }

    @Override
    protected int getLayoutId() {
        return 2131558440;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
