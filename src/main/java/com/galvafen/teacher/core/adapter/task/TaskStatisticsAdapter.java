/*
 * Binds statistic rows with a column label and a bar whose width is scaled from the item's
 * proportion. A tap on the bar calls dispatchClick, which passes the bar, the expand icon and the
 * item to the listener given through setListener.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.TaskStatisticsData;
import com.galvafen.teacher.core.widget.TaskStatisticsView;

import java.util.List;

public class TaskStatisticsAdapter extends BaseQuickAdapter<TaskStatisticsData, BaseViewHolder> {

    /**
     * dispatchClick calls this listener directly, so setListener must be called before any bar can
     * be tapped.
     */
    private TaskStatisticsView.ItemActionListener listener;

    public TaskStatisticsAdapter(@Nullable List<TaskStatisticsData> data) {
        super(R.layout.item_task_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskStatisticsData item) {
        helper.setText(R.id.tv_column, item.getColumns());
        helper.addOnClickListener(R.id.view_bar);
        final View holderView = helper.getView(R.id.view_bar);
        final ImageView iv_expand = helper.getView(R.id.iv_expand);
        // The lambda captures this row's views and item at bind time, and each rebind of a
        // recycled holder replaces it with one for the new item.
        holderView.setOnClickListener(v -> dispatchClick(holderView, iv_expand, item, v));
        try {
            // Clamp the proportion to 0..100 and scale the bar width accordingly
            double proportion = item.getProportion();
            // Clamps the proportion to 0..100; for example, 130 becomes 100 and -5 becomes 0.
            if (proportion >= 100) {
                proportion = 100;
            } else if (proportion < 0) {
                proportion = 0;
            }
            // The full bar is 222dp in pixels. At 3x density that is 666 px, so a proportion of 50
            // gives a width of 333.
            int holderWidth = AppUtils.dpToPx(222);
            int left = (int) (holderWidth * proportion / 100);
            WriteLibRenderer.setWidth(holderView, left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the bar as the title view, together with the expand icon and the bound item, to the
     * listener.
     */
    private void dispatchClick(View titleView, ImageView expandView, TaskStatisticsData item, View v) {
        listener.onItemAction(titleView, expandView, item);
    }

    public void setListener(TaskStatisticsView.ItemActionListener listener) {
        this.listener = listener;
    }
}
