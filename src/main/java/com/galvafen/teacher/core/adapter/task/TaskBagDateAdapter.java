/*
 * Shows task dates as text cells. Each cell's background checks selection first and expiry second,
 * so a selected expired date still shows the selected shape.
 */
package com.galvafen.teacher.core.adapter.task;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.TaskDateBean;

import java.util.List;

/**
 * The adapter holds no state of its own. Selection and expiry come from each TaskDateBean, so the
 * caller updates those flags and refreshes.
 */
public class TaskBagDateAdapter extends BaseQuickAdapter<TaskDateBean, BaseViewHolder> {

    public TaskBagDateAdapter(@Nullable List<TaskDateBean> data) {
        super(R.layout.item_task_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDateBean item) {
        helper.setText(R.id.tv_task_date, item.getDate());
        ConstraintLayout constraintLayout = helper.getView(R.id.container);
        if (item.isSelect()) {//选中--
            constraintLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_selected));
        } else if (item.isExpire()) {//过期日期--
            constraintLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_expire));
        } else {//未被选中--
            constraintLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_task_bag_item));
        }
    }
}
