/*
 * Binds ClassData rows, showing the class name, the count followed by 人, and a selected or
 * unselected look read from the item's own select flag. The child view is registered for clicks so
 * the host's child-click listener receives them. Because selection lives in the items, moving it
 * means changing the flags and rebinding the affected rows.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ClassData;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<ClassData, BaseViewHolder> {
    public GradeAdapter(@Nullable List<ClassData> data) {
        super(2131558730, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassData item) {
        helper.addOnClickListener(2131362419)
                .setText(2131363132, item.getCount() + "人");
        TextView classNameTv = helper.getView(2131363106);
        ConstraintLayout constraintLayout = helper.getView(2131361989);
        classNameTv.setText(item.getName());
        // Both branches set text color and background together, so a recycled view never keeps the
        // previous row's look.
        if (item.getSelect()) {
            classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            constraintLayout.setBackgroundResource(2131230924);
        } else {
            classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099744));
            constraintLayout.setBackgroundResource(2131230944);
        }
    }
}
