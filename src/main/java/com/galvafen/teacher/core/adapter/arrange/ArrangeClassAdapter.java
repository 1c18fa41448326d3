/*
 * Binds each grade, class or group entry to a single label in item_arrange_class. The label shows
 * the entry's name and is drawn as selected or unselected from the item's own select flag.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;

import java.util.List;

public class ArrangeClassAdapter extends BaseQuickAdapter<GradeClassGroupBean.GradeClassGroupData, BaseViewHolder> {

    public ArrangeClassAdapter(@Nullable List<GradeClassGroupBean.GradeClassGroupData> beans) {
        super(R.layout.item_arrange_class, beans);
    }


    @Override
    protected void convert(BaseViewHolder helper, GradeClassGroupBean.GradeClassGroupData item) {
        TextView tvName = helper.getView(R.id.tv_class);
        tvName.setText(item.getName());

        // The flag is read on every bind, so changing isSelect on the bean and notifying the
        // adapter restyles the row. Each branch sets both text color and background, so a recycled
        // view never keeps the other state's look.
        if (item.isSelect()) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvName.setBackgroundResource(R.drawable.bg_right_select_label);
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
            tvName.setBackgroundResource(R.drawable.bg_right_label);
        }
    }
}
