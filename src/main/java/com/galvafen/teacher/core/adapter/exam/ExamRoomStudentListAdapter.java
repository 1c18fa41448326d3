/*
 * Binds the exam room student list, numbering each row by its position and coloring both the rank
 * and the score. The first three positions get white numbers on their own circle backgrounds, and
 * later positions get plain numbers. Absent students show an absence label instead of a score. For
 * students who sat the exam, the score color is chosen by accuracy-rate band.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 考场-学生列表
 */
public class ExamRoomStudentListAdapter extends BaseQuickAdapter<ExamRoomStudentListBean.Data.StudentList, BaseViewHolder> {

    public ExamRoomStudentListAdapter(@Nullable List<ExamRoomStudentListBean.Data.StudentList> data) {
        super(R.layout.item_exam_room_student_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRoomStudentListBean.Data.StudentList item) {
        helper.setText(R.id.tv_test_paper_name, item.getExamineeName())
                .setText(R.id.tv_test_paper_grade, item.getExamineeNum());

        TextView tvRank = helper.getView(R.id.tv_rank);
        ImageView ivrate = helper.getView(R.id.iv_evaluate);
        // Rank is simply layout position plus one, so the data must already be in rank order;
        // position 0 shows "1".
        int position = helper.getLayoutPosition();
        tvRank.setText(String.valueOf(position + 1));
        switch (position) {
            case 0:
                tvRank.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
                tvRank.setBackgroundResource(R.drawable.bg_circle_1a76f5);
                break;
            case 1:
                tvRank.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
                tvRank.setBackgroundResource(R.drawable.bg_circle_78beff);

                break;
            case 2:
                tvRank.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
                tvRank.setBackgroundResource(R.drawable.bg_circle_a5daff);
                break;
            default:
                tvRank.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));
                // Resource 0 clears any circle that a recycled view kept from a top-three row.
                tvRank.setBackgroundResource(0);
                break;
        }


        TextView tvScore = helper.getView(R.id.tv_score);
        // getAbsent() == 1 marks a student as absent. INVISIBLE keeps the evaluate icon's space,
        // so the row layout does not shift.
        if (1 == item.getAbsent()) {
            tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_fff66565));
            tvScore.setText("缺考");
            ivrate.setVisibility(View.INVISIBLE);
        } else {
            ivrate.setVisibility(View.VISIBLE);
            tvScore.setText(MessageFormat.format("{0}分", NumberUtils.roundToOneDecimal(item.getScore())));

            // The color follows accuracyRate, not the score shown. 85.0 and above is excellent,
            // 60.0 up to below 85.0 is medium, and below 60.0 is poor, so 84.9 falls in the medium
            // band. The poor band reuses the absence color.
            double accuracyRate = item.getAccuracyRate();
            if (accuracyRate >= 85.0) {
                // 优
                tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff56ce7d));
            } else if (accuracyRate >= 60.0) {
                // 中
                tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffFFBF3F));
            } else {
                // 差
                tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_fff66565));
            }

        }

    }


}
