/*
 * Binds groups of writing scores: each row shows a type name and a nested five-column grid that
 * lists the group's entries through its own TaskWriteRateAdapter.
 */
package com.galvafen.teacher.core.adapter.task;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;

import java.util.List;

public class TaskWriteStatisticsAdapter extends BaseQuickAdapter<CountWriteScoreBean.DataBean, BaseViewHolder> {

    public TaskWriteStatisticsAdapter(@Nullable List<CountWriteScoreBean.DataBean> data) {
        super(R.layout.item_task_question_write_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountWriteScoreBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getTypeName());
        RecyclerView rv_write = helper.getView(R.id.rv_write);
        // A new layout manager and nested adapter are created on every bind. They replace whatever
        // the recycled nested list held, so each group shows only its own entries.
        rv_write.setLayoutManager(new GridLayoutManager(mContext, 5));
        TaskWriteRateAdapter writedRateAdapter = new TaskWriteRateAdapter(item.getList());
        rv_write.setAdapter(writedRateAdapter);
    }
}
