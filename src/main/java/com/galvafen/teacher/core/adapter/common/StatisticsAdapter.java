/*
 * Shows one completion statistic per row of item_homework_statistics, with a title and two
 * progress bars for overall accuracy and accuracy. Both bars are registered as child-click
 * targets, so taps on them reach the adapter's item-child click listener.
 */
package com.galvafen.teacher.core.adapter.common;

import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StatisticsData;

import java.util.List;

/**
 * 描述: 完成情况统计Adapter
 */
public class StatisticsAdapter extends BaseQuickAdapter<StatisticsData, BaseViewHolder> {

    public StatisticsAdapter(@Nullable List<StatisticsData> data) {
        super(R.layout.item_homework_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsData item) {
        helper.addOnClickListener(R.id.progress_task_allAccuracy)
                .addOnClickListener(R.id.progress_task_accuracy);

        helper.setText(R.id.tv_today_homework_title, item.getName());
        ProgressBar progressTaskAllAccuracy = helper.getView(R.id.progress_task_allAccuracy);
        ProgressBar progressTaskAccuracy = helper.getView(R.id.progress_task_accuracy);
        try {
            // The int cast drops any fraction, so 87.9 shows as 87. If a call throws, the error is
            // printed and any bar not yet set keeps its earlier progress.
            progressTaskAllAccuracy.setProgress((int) item.getAllAccuracy());
            progressTaskAccuracy.setProgress((int) item.getAccuracy());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
