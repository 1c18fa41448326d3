/*
 * Binds StudentGroupBean rows the same way as the class list: name, student count followed by 人,
 * and a selected look taken from the item's isSelect flag. A partial-update path in
 * onBindViewHolder lets the caller pass a changed bean as a payload. Only the color and background
 * are then reset, and the name and count stay as they were. The only constructor is protected and
 * passes layout 0, so only a subclass or code in this package can create the adapter.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public class GroupClassAdapter extends BaseQuickAdapter<StudentGroupBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, StudentGroupBean item) {
        helper.addOnClickListener(2131362419)
                .setText(2131363132, item.getStudentCount() + "人");
        TextView classNameTv = helper.getView(2131363106);
        ConstraintLayout constraintLayout = helper.getView(2131361989);
        classNameTv.setText(item.getName());
        if (item.isSelect()) {
            classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            constraintLayout.setBackgroundResource(2131230924);
        } else {
            classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099744));
            constraintLayout.setBackgroundResource(2131230944);
        }
    }

    /**
     * Only the first payload is read, and it must be a StudentGroupBean. Its isSelect decides the
     * look, not the item at position, so the caller must pass the updated bean.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (ListUtils.isNotEmpty(payloads)) {
            StudentGroupBean bean = (StudentGroupBean) payloads.get(0);
            ConstraintLayout constraintLayout = holder.getView(2131361989);
            TextView classNameTv = holder.getView(2131363106);
            if (bean.isSelect()) {
                classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
                constraintLayout.setBackgroundResource(2131230924);
            } else {
                classNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099744));
                constraintLayout.setBackgroundResource(2131230944);
            }
        } else {
            // With no payloads the call goes to the library's normal bind, which runs convert for
            // the full row.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    protected GroupClassAdapter() {
        super(0);
    }
}
