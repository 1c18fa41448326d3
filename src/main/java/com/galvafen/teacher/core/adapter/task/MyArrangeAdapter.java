/*
 * Binds one arranged task bag row: creation time, sub-task count, school and class names, title,
 * and a colored status text. In edit mode each row also shows a selection area. Its icon follows
 * the item's select flag, and taps on it go to the adapter's child click listener.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;

import java.util.List;

public class MyArrangeAdapter extends BaseQuickAdapter<TaskBagBySchoolBeanV2.Data.PageContents, BaseViewHolder> {

    /**
     * Read on every bind. After changing it through setEditable, the host must refresh the list
     * for visible rows to change.
     */
    boolean editable = false;

    public MyArrangeAdapter(@Nullable List<TaskBagBySchoolBeanV2.Data.PageContents> data) {
        super(R.layout.item_course_bag_by_school, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskBagBySchoolBeanV2.Data.PageContents item) {
        // Turns the "T" date-time separator into a space before DateUtils.formatDateTime reads the
        // value.
        String date = item.getCreateAt().replace("T", " ");
        helper.setText(R.id.tvTime, DateUtils.formatDateTime(date))
                .setText(R.id.tvSubjectTask, item.getItemNum() + "个子作业")
                .setText(R.id.tvSchool, item.getSchoolName() + " " + item.getClazzName());
        TextView title = helper.getView(R.id.tvName);
        title.setText(item.getName());

        TextView statusView = helper.getView(R.id.tvState);
        String status = item.getStatus();
        // "0" means not started and "2" means ended. Every other value, null included, shows as in
        // progress, and each state has its own color resource.
        if ("0".equals(status)) {
            statusView.setText("未开始");
            statusView.setTextColor(ContextCompat.getColor(mContext, R.color.color_0088ff));
        } else if ("2".equals(status)) {
            statusView.setText("已结束");
            statusView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e6303c));
        } else {
            statusView.setText("进行中");
            statusView.setTextColor(ContextCompat.getColor(mContext, R.color.color_1a7d33));
        }

        ConstraintLayout relative = helper.getView(R.id.cl_select);
        if (editable) {
            relative.setVisibility(View.VISIBLE);
            AppCompatTextView textView = helper.getView(R.id.tv_select);
            // Registered only in edit mode, so taps on the selection area reach the host only
            // while the area is visible.
            helper.addOnClickListener(R.id.cl_select);
            // The checked state lives in the item, so the host changes its select flag and
            // refreshes the row to swap the icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    item.isSelect() ? ContextCompat.getDrawable(mContext, R.drawable.icon_class_statistics_selected)
                            : ContextCompat.getDrawable(mContext, R.drawable.icon_class_statistics_unselected)
                    , null, null, null);
        } else {
            relative.setVisibility(View.GONE);
        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
