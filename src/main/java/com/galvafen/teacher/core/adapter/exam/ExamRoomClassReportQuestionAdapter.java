/*
 * Lists question-type titles for the class report table, styling the first row as a gray header
 * and every later row as a white body cell.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;

import java.util.List;

/**
 * 考场-班级报表-各大题情况-题型列表
 */
public class ExamRoomClassReportQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExamRoomClassReportQuestionAdapter(@Nullable List<String> data) {
        super(R.layout.item_exam_room_class_report_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(R.id.tv_title);
        text.setText(item);
        // Both branches set background and text color because a recycled holder may carry the
        // other row's style. The check uses layout position, so the header is whatever row sits
        // first in the RecyclerView.
        if (helper.getLayoutPosition() == 0) {
            text.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));
        } else {
            text.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));
        }
    }


}
