/*
 * Renders group members as name chips whose look depends on an editable flag and on each student's
 * group type. Types "1" and "2" get a type-specific leading icon and never show the delete icon;
 * other students show the delete icon only in edit mode. Taps on that icon reach the adapter's
 * item child click listener.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public class ClassGroupStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    /**
     * Read only while binding, so after setEditable the caller refreshes the list, for example
     * with notifyDataSetChanged, before visible rows change style.
     */
    private boolean editable = false;

    public ClassGroupStudentAdapter(@Nullable List<StudentBean> data) {
        super(2131558699, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Registers the delete icon with BaseQuickAdapter so taps on it go to the item child click
        // listener instead of the row click.
        helper.addOnClickListener(2131362444);
        TextView tvName = helper.getView(2131363237);
        tvName.setText(TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
        ImageView ivDelete = helper.getView(2131362444);
        if (editable) {
            // In edit mode typed students take the background that untyped students use outside
            // edit mode, and the reverse; INVISIBLE rather than GONE keeps the icon's space in the
            // layout.
            if ("1".equals(item.getGroupType()) || "2".equals(item.getGroupType())) {
                tvName.setBackgroundResource(2131230910);
                tvName.setTextColor(ContextCompat.getColor(mContext,2131099751));
                if ("1".equals(item.getGroupType())) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,2131231142),null,null,null);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,2131231272),null,null,null);
                }
                ivDelete.setVisibility(View.INVISIBLE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                tvName.setBackgroundResource(2131230995);
                tvName.setTextColor(ContextCompat.getColor(mContext,2131099733));
                // Clearing the drawable matters because a recycled view may still hold a typed
                // student's icon.
                tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
            if ("1".equals(item.getGroupType()) || "2".equals(item.getGroupType())) {
                tvName.setBackgroundResource(2131230995);
                tvName.setTextColor(ContextCompat.getColor(mContext,2131099733));
                if ("1".equals(item.getGroupType())) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,2131231143),null,null,null);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,2131231273),null,null,null);
                }
            } else {
                tvName.setBackgroundResource(2131230910);
                tvName.setTextColor(ContextCompat.getColor(mContext,2131099733));
                tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
