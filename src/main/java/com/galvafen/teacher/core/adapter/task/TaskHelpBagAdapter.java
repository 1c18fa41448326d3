/*
 * Binds task-bag rows with the class name, the bag name, the sub-task count, a status label and a
 * start or end time, with the label's color picked from the status code. A selection overlay with
 * a left icon appears only while showSelect is true, and taps on it go out through the adapter's
 * child-click mechanism. onBindViewHolder intercepts payload refreshes: when a payload carries a
 * PageContents, only the sub-task count is rewritten and the rest of the row stays as last bound.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;

import java.text.MessageFormat;
import java.util.List;

public class TaskHelpBagAdapter extends BaseQuickAdapter<TaskBagBySchoolBeanV2.Data.PageContents, BaseViewHolder> {

    /**
     * Read on every bind, so a change through setShowSelect reaches a row only when that row is
     * bound again.
     */
    boolean showSelect = false;

    public TaskHelpBagAdapter(@Nullable List<TaskBagBySchoolBeanV2.Data.PageContents> data) {
        super(R.layout.item_task_help_bag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBagBySchoolBeanV2.Data.PageContents item) {
        helper.setText(R.id.tv_class, item.getClazzName());
        final TextView tvTitle = helper.getView(R.id.tv_name);
        tvTitle.setText(item.getName());
        final TextView tv_work_num = helper.getView(R.id.tv_work_num);
        tv_work_num.setText(MessageFormat.format("{0}个子作业", item.getItemNum()));
        final TextView tv_time_limit = helper.getView(R.id.tv_time_limit);
        final TextView tv_status = helper.getView(R.id.tv_status);
        String time_string = "结束时间：";
        String time_for_display;
        // Status "0" shows the start date with the start-time prefix. "2" and every other value,
        // null included, show the end date and keep the default end-time prefix.
        if ("0".equals(item.getStatus())) {
            time_string = "开始时间：";
            time_for_display = item.getDateStart();
            tv_status.setText("未开始");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.enjoy_accent));
        } else if ("2".equals(item.getStatus())) {
            time_for_display = item.getDateEnd();
            tv_status.setText("已结束");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.screen_entire));
        } else {
            time_for_display = item.getDateEnd();
            tv_status.setText("进行中");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.screen_select));
        }
        // Turns a timestamp in the form yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm:ss before
        // DateUtils formats it.
        time_for_display = time_for_display.replace("T", " ");
        tv_time_limit.setText(MessageFormat.format("{0}{1}", time_string, DateUtils.formatDateTime(time_for_display)));
        final ConstraintLayout holder_cl = helper.getView(R.id.holder_cl);
        if (showSelect) {
            holder_cl.setVisibility(View.VISIBLE);
            final AppCompatTextView attv_select = helper.getView(R.id.atv_select);
            // The overlay is registered for child clicks only while selection is shown, so a
            // child-click listener set on the adapter receives taps on it only in that mode.
            helper.addOnClickListener(R.id.holder_cl);
            // The selected or unselected drawable is chosen from the item's select flag and placed
            // left of the text, with no top, right or bottom drawable.
            attv_select.setCompoundDrawablesWithIntrinsicBounds(item.isSelect()?ContextCompat.getDrawable(mContext, R.drawable.ic_select):ContextCompat.getDrawable(mContext, R.drawable.ic_unselect),null,null,null);
        } else {
            holder_cl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // Partial refresh: only the sub-task count is updated from the payload
        if (ListUtils.isNotEmpty(payloads)) {
            // Callers must pass a PageContents as the first payload, because it is cast directly
            // and only its item count is read.
            final TaskBagBySchoolBeanV2.Data.PageContents pageContents = (TaskBagBySchoolBeanV2.Data.PageContents) payloads.get(0);
            TextView tv_work_num = holder.getView(R.id.tv_work_num);
            tv_work_num.setText(MessageFormat.format("{0}个子作业", pageContents.getItemNum()));
        } else {
            // An empty payload list falls through to the library's full bind, which ends in
            // convert.
            super.onBindViewHolder(holder, positions, payloads);
        }
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
}
