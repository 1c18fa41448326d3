/*
 * Binds each task type to a row showing only its name.
 */
package com.galvafen.teacher.core.adapter.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.TaskTypeData;

import java.util.List;

public class TaskDataTypeAdapter extends BaseQuickAdapter<TaskTypeData, BaseViewHolder> {
    public TaskDataTypeAdapter(@Nullable List<TaskTypeData> data) {
        super(R.layout.item_task_detail_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTypeData item) {
        // The name goes into the view with the tv_reviews_content id in item_task_detail_type;
        // nothing else in the item is set.
        helper.setText(R.id.tv_reviews_content, item.getName());
    }
}
