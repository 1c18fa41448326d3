/*
 * Binds one statistics row per class: average, highest and lowest score, excellent rate, the
 * low-score figure and, unless turned off, a completion count. Each field prefers its display-name
 * text and falls back to the raw value when that text is empty or null.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;

import java.util.List;

public class CheckClassDetailAdapter extends BaseQuickAdapter<TotalStatisticsBean.Data.CountList, BaseViewHolder> {
    /**
     * Defaults to true, so the completion column shows until setShowCount(false) is called.
     * convert reads the flag, so a change appears only after the rows are rebound.
     */
    private boolean showCount = true;
    public CheckClassDetailAdapter(@Nullable List<TotalStatisticsBean.Data.CountList> data) {
        super(R.layout.stat_class_detail_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalStatisticsBean.Data.CountList item) {
        helper.setText(R.id.tv_avg,TextUtils.isEmpty(item.getAvgScoreName())?item.getAvgScore():item.getAvgScoreName())
                .setText(R.id.tv_max,TextUtils.isEmpty(item.getMaxScoreName())?item.getMaxScore():item.getMaxScoreName())
                .setText(R.id.tv_min,TextUtils.isEmpty(item.getMinScoreName())?item.getMinScore():item.getMinScoreName())
                .setText(R.id.tv_excellent,TextUtils.isEmpty(item.getExcellentRateName())?item.getExcellentRate():item.getExcellentRateName())
                .setText(R.id.tv_bad, TextUtils.isEmpty(item.getBadScoreName())?item.getBadRate():item.getBadScoreName());

        TextView completeRateTv = helper.getView(R.id.tv_complete_rate);
        if (showCount) {
            completeRateTv.setVisibility(View.VISIBLE);
            // Without a count name, the text is built as count/total: 28 of 30 gives "28/30".
            completeRateTv.setText(TextUtils.isEmpty(item.getCountName())?item.getCount()+"/"+item.getTotalCount():item.getCountName());
        }else {
            completeRateTv.setVisibility(View.GONE);
        }
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }
}
