/*
 * Lists task bags with class name, bag name, sub-task count, a status badge and a labelled date.
 * The status string picks the badge text, colours and card background. Status "0" shows the start
 * date, and "2" or any other value shows the end date. Every T in the date text is replaced by a
 * space before DateUtils.formatDateTime formats it. A partial rebind path refreshes only the
 * sub-task count when a payload is supplied.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.TaskBagBean;

import java.text.MessageFormat;
import java.util.List;

public class TaskBagAdapter extends BaseQuickAdapter<TaskBagBean.TaskBagData, BaseViewHolder> {

    public TaskBagAdapter(@Nullable List<TaskBagBean.TaskBagData> data) {
        super(R.layout.item_bag_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBagBean.TaskBagData item) {
        helper.setText(R.id.tv_class_name, item.getClazzName());

        ConstraintLayout layout = helper.getView(R.id.container);
        TextView mTvName = helper.getView(R.id.tv_student_name);
        mTvName.setText(item.getName());
        TextView mTvSubNum = helper.getView(R.id.tv_sub_task_num);
        String subTaskNum = MessageFormat.format("{0}个子作业", item.getItemNum());
        mTvSubNum.setText(subTaskNum);

        TextView mTvTime = helper.getView(R.id.tv_date);
        TextView mTvStatus = helper.getView(R.id.tv_bag_status);

        // The label defaults to end time; only status "0" switches it to start time.
        String timeLabel = "结束时间：";
        String taskTime;
        if ("0".equals(item.getStatus())) {//未开始--显示开始时间--
            taskTime = item.getDateStart();
            mTvStatus.setText("未开始");
            mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.deep_sky_blue));
            mTvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_not));
            layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_task_bg));
            timeLabel = "开始时间：";
        } else {
            taskTime = item.getDateEnd();
            if ("2".equals(item.getStatus())) {//已结束--
                mTvStatus.setText("已结束");
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.light_slate_grey));
                mTvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_end));
                layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_task_end));
            } else {//进行中--
                mTvStatus.setText("进行中");
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.duck_egg_blue));
                mTvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_end_task));
                layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bag_task_progress));
            }
        }
        // taskTime must be non-null here, because replace is called on it.
        mTvTime.setText(MessageFormat.format("{0}{1}", timeLabel, DateUtils.formatDateTime(taskTime.replace("T", " "))));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With a payload, only the sub-task count is rewritten and convert is skipped, so the rest
        // of the row keeps its earlier binding. The first payload must be a TaskBagData, or the
        // cast throws ClassCastException. With no payloads, the full bind runs.
        if (ListUtils.isNotEmpty(payloads)) {
            TaskBagBean.TaskBagData data = (TaskBagBean.TaskBagData) payloads.get(0);
            TextView mTvSubNum = holder.getView(R.id.tv_sub_task_num);
            String subTaskNum = MessageFormat.format("{0}个子作业", data.getItemNum());
            mTvSubNum.setText(subTaskNum);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
