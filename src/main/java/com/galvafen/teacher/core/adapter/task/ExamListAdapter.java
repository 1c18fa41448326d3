/*
 * Binds one exam task row: its name, a statistics line, the start-to-end time range, and a state
 * badge chosen from the status code. The statistics line joins the class or grade name, the score
 * over the total score, and the finished count over the total count, separated by three spaces.
 */
package com.galvafen.teacher.core.adapter.task;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.ExamData;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExamData, BaseViewHolder> {
    public ExamListAdapter(@Nullable List<ExamData> data) {
        super(R.layout.item_exam_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamData item) {
        helper.setText(R.id.tvName, item.getName());
        // 班级名为空时显示年级名
        String bySchool = TextUtils.isEmpty(item.getClassName()) ? item.getGradeName() : item.getClassName();
        // For class name A, score 80, total 100, num 30 and total num 40, this yields "A   80/100分
        // 30/40人完成".
        StringBuilder statisticsBuilder = new StringBuilder()
                .append(bySchool)
                .append("   ").append(item.getScore())
                .append("/").append(item.getTotalScore())
                .append("分")
                .append("   ").append(item.getNum())
                .append("/").append(item.getTotalNum())
                .append("人完成");
        String statistics = statisticsBuilder.toString();
        helper.setText(R.id.tvInfo, statistics);

        String startDateTime = DateUtils.formatShortDateTime(item.getDateStart());
        String endDateTime = DateUtils.formatShortDateTime(item.getDateEnd());
        helper.setText(R.id.tvTime, startDateTime + "  至  " + endDateTime);

        TextView tvState = helper.getView(R.id.tvState);
        ImageView imgState = helper.getView(R.id.imgState);
        String status = item.getStatus();
        String statusName = item.getStatusName();
        // Status "1" uses the in-progress icon and background. Every other value, null included,
        // uses the undone icon and background; "2" then reads as ended and anything else as not
        // started.
        if ("1".equals(status)) {
            imgState.setImageResource(R.drawable.icon_task_doing);
            tvState.setBackgroundResource(R.drawable.shape_item_task_state_doing);
            tvState.setText("进行中");

        } else {
            imgState.setImageResource(R.drawable.icon_task_undone);
            tvState.setBackgroundResource(R.drawable.shape_item_task_state_undo);
            if ("2".equals(status)) {
                tvState.setText("已结束");
            } else {
                tvState.setText("未开始");
            }
        }

    }
}
