/*
 * Shows per-question accuracy for the whole class and for one student as two progress bars. Each
 * item pairs a class-wide entry with a single student's entry, and the class entry also gives the
 * row title. When the class entry is absent, the title is empty and the class bar is hidden. Both
 * bars register child clicks, so the host can react to a tap on either one.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentStatsReport.Data.AvgAccuracyList;
import com.galvafen.teacher.core.model.bean.StudentStatsReport.Data.Questions;
import com.galvafen.teacher.core.model.bean.StudentStatsReport.StudentStatsReportData;

import java.util.List;

public class StudentScoreStatisticsAdapter extends BaseQuickAdapter<StudentStatsReportData, BaseViewHolder> {


    public StudentScoreStatisticsAdapter(@Nullable List<StudentStatsReportData> data) {
        super(R.layout.item_student_report_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentStatsReportData item) {
        helper.setText(R.id.tv_score_statistics_name, item.getAllStudent() != null ? item.getAllStudent().getQuestionsName() : "");

        helper.addOnClickListener(R.id.progress_bar_student)
                .addOnClickListener(R.id.progress_bar);
        ProgressBar mProgressBar = helper.getView(R.id.progress_bar);
        ProgressBar mProgressBarStudent = helper.getView(R.id.progress_bar_student);
        AvgAccuracyList allStudent = item.getAllStudent();
        Questions oneStudent = item.getOneStudent();
        if (allStudent != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Without a student entry, this bind neither resets nor fills either bar, so their
            // progress is left as it was.
            if (oneStudent == null) {
                return;
            }
            // Accuracy arrives as text with a percent sign. The sign is stripped and the value
            // truncated, so "85.5%" sets progress 85. A null or non-numeric value throws, is
            // caught, and any bar not yet set shows zero progress.
            mProgressBar.setProgress(0);
            mProgressBarStudent.setProgress(0);
            try {
                String allStudentAccuracy = allStudent.getQuestionAccuracy();
                allStudentAccuracy = allStudentAccuracy.replace("%", "");
                // Class accuracy is parsed first, so if it fails, the student parse is never
                // reached and the student bar stays at the zero set above.
                mProgressBar.setProgress((int) Double.parseDouble(allStudentAccuracy));

                String oneStudentAccuracy = oneStudent.getQuestionAccuracy();
                oneStudentAccuracy = oneStudentAccuracy.replace("%", "");
                mProgressBarStudent.setProgress((int) Double.parseDouble(oneStudentAccuracy));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only the class bar's visibility is toggled here; the student bar keeps whatever
            // visibility the layout gives it.
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
