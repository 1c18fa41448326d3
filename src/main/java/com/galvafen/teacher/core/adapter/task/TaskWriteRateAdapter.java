/*
 * Binds one cell per score entry, showing its index and a score-rate percent on a background
 * chosen by rate band. TaskWriteStatisticsAdapter uses it as the nested adapter and lays the cells
 * out five per row.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;

import java.text.MessageFormat;
import java.util.List;

public class TaskWriteRateAdapter extends BaseQuickAdapter<CountWriteScoreBean.DataBean.ScoreData, BaseViewHolder> {

    public TaskWriteRateAdapter(@Nullable List<CountWriteScoreBean.DataBean.ScoreData> data) {
        super(R.layout.item_task_question_write_rate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountWriteScoreBean.DataBean.ScoreData item) {
        final TextView tv_count_rate_score = helper.getView(R.id.tv_score_rate);
        final TextView tv_place = helper.getView(R.id.tv_place);
        tv_place.setText(String.valueOf(item.getIndex()));
        double rate = item.getScoreRate();
        // The bands are 85 and above, 60 up to below 85, and below 60; for example, 72.5 gets the
        // middle background.
        if (rate >= 85) {
            tv_count_rate_score.setBackgroundResource(R.drawable.bg_write_wide);
        } else if (rate >=60) {
            tv_count_rate_score.setBackgroundResource(R.drawable.bg_write_soso);
        } else {
            tv_count_rate_score.setBackgroundResource(R.drawable.bg_write_poor);
        }
        // MessageFormat applies the default number format, so 72.5 shows as "72.5%" and 80.0 as
        // "80%".
        tv_count_rate_score.setText(MessageFormat.format("{0}%", rate));
    }
}
