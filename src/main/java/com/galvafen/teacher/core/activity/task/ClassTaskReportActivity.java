/*
 * Builds a class report screen from the launch extras: it sets the grade and date-range labels,
 * picks a title by report type, and puts a class report or mock exam report fragment into the
 * container. It reads views bound in initData, so initData must run before initViews. Without
 * extras nothing is shown.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.fragment.task.ClassReportFragment;
import com.galvafen.teacher.core.fragment.task.MockReportFragment;
import com.galvafen.teacher.util.StringUtils;

/**
 * 查看班级作业报告
 */
public class ClassTaskReportActivity extends BaseActivityNew {

    /**
     * Bound in initData and written in initViews.
     */
    private TextView gradeNameView;
    private TextView dataRangeView;

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing report_type defaults to 1, which selects the class task report.
            int reportType = bundle.getInt("report_type", 1);
            String classId = bundle.getString("class_id");
            int dataType = bundle.getInt("data_type");
            String taskStartTime = bundle.getString("task_start_time");
            String taskEndTime = bundle.getString("task_end_time");
            String gradeName = bundle.getString("grade_name");
            gradeNameView.setText(gradeName);
            // 班级作业
            if (1 == reportType) {
                titleView.setText("\u73ed\u7ea7\u4f5c\u4e1a\u62a5\u544a");
                String dateRange;
                // Data type 0 joins the start and end strings with no separator, so start S and
                // end E display as "SE". Other types show the name from
                // StringUtils.getDataTypeName.
                if (0 == dataType) {
                    dateRange = taskStartTime + taskEndTime;
                } else {
                    dateRange = StringUtils.getDataTypeName(dataType);
                }
                dataRangeView.setText(dateRange);
                // The fragment replaces whatever the container already holds.
                ClassReportFragment reportFragment = ClassReportFragment.newInstance(classId, null, null,
                        null, dataType, taskStartTime, taskEndTime);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.layout_task_report_container, reportFragment);
                transaction.commit();
            }
            // 模考报告
            else {
                titleView.setText("\u73ed\u7ea7\u6a21\u8003\u62a5\u544a");
                // Data type 1 selects one mock label, and any other value selects the other.
                String dateRange = (1 == dataType) ? "\u542c\u8bf4\u6a21\u8003" : "\u7b14\u8bd5\u6a21\u8003";
                dataRangeView.setText(dateRange);
                // Unlike the class report, the mock report receives no start or end time.
                MockReportFragment mockReportFragment = MockReportFragment.newInstance(classId, null, null,
                        null, dataType);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.layout_task_report_container, mockReportFragment);
                transaction.commit();
            }
        }
    }

    @Override
    protected void initData() {
        gradeNameView = findViewById(R.id.tv_task_content_grade_name);
        dataRangeView = findViewById(R.id.tv_task_content_date_range);
    }

    @Override
    protected int getLayoutId() {
        return 2131558473;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
