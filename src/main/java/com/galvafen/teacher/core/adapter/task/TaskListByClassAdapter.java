/*
 * Binds one class's homework rows with the homework name, the completion percent and a score-rate
 * percent whose color comes from NumberUtils.getScoreColorRes. Items whose flag is "27" show a
 * dash in a fixed not-completed color instead of a rate.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.HomeWorkListBean;

import java.text.MessageFormat;
import java.util.List;

public class TaskListByClassAdapter extends BaseQuickAdapter<HomeWorkListBean.Data.HomeWorkList, BaseViewHolder> {

    public TaskListByClassAdapter(@Nullable List<HomeWorkListBean.Data.HomeWorkList> data) {
        super(R.layout.item_task_classify_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkListBean.Data.HomeWorkList item) {
        helper.setText(R.id.tv_name, item.getHomeworkName())
                .setText(R.id.tv_class_progress, item.getFinish() + "%");
        TextView scoreRate = helper.getView(R.id.tv_score_rate);
        if ("27".equals(item.getFlag())) {
            scoreRate.setText("-");
            // The text color is set in both branches, so a recycled view never keeps the color
            // from the other case.
            scoreRate.setTextColor(ContextCompat.getColor(mContext, R.color.enjoy_not_completed));
        } else {
            scoreRate.setText(MessageFormat.format("{0}%", item.getScoreRate()));
            scoreRate.setTextColor(ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(item.getScoreRate())));
        }
    }
}
