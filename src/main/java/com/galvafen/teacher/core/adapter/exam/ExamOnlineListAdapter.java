/*
 * Binds online exam records to list rows. Each row shows the paper name and a summary line of
 * class or grade name, submitted/total people and score/total score. A colored status label and
 * either a start or an end time are chosen by the status string.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.ExamData;

import java.util.List;

//线上考试
public class ExamOnlineListAdapter extends BaseQuickAdapter<ExamData, BaseViewHolder> {

    public ExamOnlineListAdapter(@Nullable List<ExamData> data) {
        super(R.layout.item_exam_online_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamData item) {
        // Falls back to the grade name when the class name is null or empty.
        String name = TextUtils.isEmpty(item.getClassName()) ? item.getGradeName() : item.getClassName();
        // Example: name "Grade 7", num 30, totalNum 40, score 85 and totalScore 100 give "Grade 7
        // 30/40人   85/100分".
        helper.setText(R.id.tv_test_paper_name, item.getName())
                .setText(R.id.tv_exam_grade, name + "   " + item.getNum() + "/" + item.getTotalNum() + "人   " + item.getScore() + "/" + item.getTotalScore() + "分");

        TextView tvExamState = helper.getView(R.id.tv_exam_state);
        TextView tvExamTime = helper.getView(R.id.tv_exam_time);

        String time;
        String status = item.getStatus();
        // Constant-first equals keeps a null status from throwing. "1" and "2" show the end time,
        // while any other value, null included, falls to the not-started branch and shows the
        // start time.
        if ("1".equals(status)) {
            // 进行中
            tvExamState.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff56ce7d));
            tvExamState.setText("进行中");
            time = "结束时间：" + DateUtils.formatShortDateTime(item.getDateEnd());
        } else if ("2".equals(status)) {
            // 已结束
            tvExamState.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));
            tvExamState.setText("已结束");
            time = "结束时间：" + DateUtils.formatShortDateTime(item.getDateEnd());
        } else {
            // 未开始
            tvExamState.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff78beff));
            tvExamState.setText("未开始");
            time = "开始时间：" + DateUtils.formatShortDateTime(item.getDateStart());
        }

        tvExamTime.setText(time);

    }


}
