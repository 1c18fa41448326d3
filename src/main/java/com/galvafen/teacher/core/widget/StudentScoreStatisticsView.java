/*
 * Turns one StudentStatsReport.Data into a horizontal list of rows, each pairing a class-wide
 * accuracy entry with the question entry at the same index for one student. setData builds the
 * paired list and hands it, together with the stored child-click listener, to
 * StudentScoreStatisticsAdapter. As with StatisticsView, setListener must be called before setData
 * for the listener to reach the adapter.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.adapter.task.StudentScoreStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentScoreStatisticsView extends FrameLayout {

    private StudentScoreStatisticsAdapter adapter;
    private BaseQuickAdapter.OnItemChildClickListener listener;
    private StudentStatsReport.Data data;

    public StudentScoreStatisticsView(Context context) {
        this(context, null);
    }

    public StudentScoreStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentScoreStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_student_statistics, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new StudentScoreStatisticsAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    public void setData(StudentStatsReport.Data data) {
        this.data = data;
        // Null data, or a missing or empty accuracy list, leaves the adapter showing whatever it
        // showed before.
        if (data != null) {
            List<StudentStatsReport.Data.AvgAccuracyList> allStudent = data.getAvgAccuracyList();
            List<StudentStatsReport.Data.Questions> oneStudent = this.data.getQuestions();
            if (ListUtils.isNotEmpty(allStudent)) {
                Collections.reverse(allStudent);
                if (ListUtils.isNotEmpty(allStudent)) {
                    Collections.reverse(allStudent);
                }
                List<StudentStatsReport.StudentStatsReportData> reportDataList = new ArrayList<>();
                // The accuracy list sets the row count; question entry i is attached to row i only
                // when that index exists, so a shorter question list leaves the later rows without
                // one student's data.
                for (int i = 0; i < allStudent.size(); i++) {
                    StudentStatsReport.StudentStatsReportData dataBean = new StudentStatsReport.StudentStatsReportData();
                    dataBean.setAllStudent(allStudent.get(i));
                    if (ListUtils.isNotEmpty(oneStudent) && oneStudent.size() > i) {
                        dataBean.setOneStudent(oneStudent.get(i));
                    }
                    reportDataList.add(dataBean);
                }
                adapter.setOnItemChildClickListener(listener);
                adapter.setNewData(reportDataList);
            }
        }
    }

    public void setListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }
}
