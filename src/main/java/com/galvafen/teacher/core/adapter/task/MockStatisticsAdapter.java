/*
 * Draws one question type as a pair of vertical bars: the student's own score rate and the rate
 * across all students, each scaled against a 210dp maximum. Tapping either bar calls the stored
 * ItemActionListener with the row's expandable layout, its expand arrow and the question type, so
 * the host decides how the row expands.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;
import com.galvafen.teacher.core.widget.TaskStatisticsView;

import java.util.List;

public class MockStatisticsAdapter extends BaseQuickAdapter<StudentMockReportBean.Data.QuestionType, BaseViewHolder> {
    /**
     * Must be set before any row can be tapped, because both bars call it directly.
     */
    private TaskStatisticsView.ItemActionListener clickListener;

    public MockStatisticsAdapter(@Nullable List<StudentMockReportBean.Data.QuestionType> data) {
        super(R.layout.item_student_mock_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentMockReportBean.Data.QuestionType questionType) {
        helper.setText(R.id.tvTypeTitle, questionType.getQuestionTypeName());
        helper.addOnClickListener(R.id.imgErrorStudent).addOnClickListener(R.id.tvErrorStudent);

        View selfItem = helper.getView(R.id.imgErrorStudent);
        View allItem = helper.getView(R.id.tvErrorStudent);
        ImageView expand = helper.getView(R.id.imgExpand);
        LinearLayout expandedLayout = helper.getView(R.id.ll_expanded);

        // Each bind replaces the listeners, so a recycled row reports its current question type,
        // captured here.
        selfItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemAction(expandedLayout, expand, questionType);
            }
        });
        allItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemAction(expandedLayout, expand, questionType);
            }
        });
        try {
            // 柱高按 210dp 的最大高度和得分率换算
            int stuScoreBarHeight = (int) (AppUtils.dpToPx(210) * questionType.getMyScoreRate() / 100.0);
            WriteLibRenderer.setViewHeight(selfItem, stuScoreBarHeight);
            int allStuScoreBarHeight = (int) (AppUtils.dpToPx(210) * questionType.getAllScoreRate() / 100.0);
            WriteLibRenderer.setViewHeight(allItem, allStuScoreBarHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickListener(TaskStatisticsView.ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

}
