/*
 * Lists task questions with their name and module path, plus an action icon. One adapter-wide flag
 * controls the icon's visibility, and the icon is registered for child clicks in every row,
 * whether it is hidden or not.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.TaskData;

import java.util.List;

public class TaskDetailListAdapter extends BaseQuickAdapter<TaskData, BaseViewHolder> {

    /**
     * False by default, so icons show until setHideAction(true) is called. A change affects bound
     * rows only after the adapter is refreshed.
     */
    private boolean hideAction;

    public TaskDetailListAdapter(@Nullable List<TaskData> data) {
        super(R.layout.item_task_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskData item) {
        helper.setText(R.id.tv_student_name, item.getQuestionName())
                .setText(R.id.tv_content, item.getModulePath())
                .addOnClickListener(R.id.iv_item_action);
        ImageView imageAction = helper.getView(R.id.iv_item_action);

        // Visibility is set on every bind, so recycled rows always follow the current flag.
        imageAction.setVisibility(hideAction ? View.GONE : View.VISIBLE);
    }

    public boolean getHideAction() {
        return hideAction;
    }

    public void setHideAction(boolean hideAction) {
        this.hideAction = hideAction;
    }
}
