/*
 * Renders key/value options as text rows showing the key. In status mode two specific keys get a
 * highlight color; otherwise the row whose value equals selectedValue is bold. A key of "删除作业"
 * always ends with its own color because that check runs last.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
    //非状态模式 某项始终保持选中状态
    private String selectedValue;
    // 状态模式
    private boolean statusMode;

    public SelectAdapter(@Nullable List<KeyValue> data) {
        super(2131558758, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        TextView tvContent = helper.getView(2131363126);
        if (statusMode) {
            if ("已打回".equals(item.getKey()) || "已重做".equals(item.getKey())) {
                tvContent.setTextColor(ContextCompat.getColor(mContext,2131099723));
            } else {
                tvContent.setTextColor(ContextCompat.getColor(mContext,2131099733));
            }
        } else {
            // A null selectedValue matches no row, since equals(null) is false, so every row draws
            // normal.
            if (item.getValue().equals(selectedValue)) {
                tvContent.setTextColor(ContextCompat.getColor(mContext,2131099733));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvContent.setTextColor(ContextCompat.getColor(mContext,2131099751));
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        tvContent.setText(item.getKey());
        if ("删除作业".equals(item.getKey())) {
            tvContent.setTextColor(ContextCompat.getColor(mContext,2131099772));
        }
    }

    /**
     * Both setters only store the value; rows already on screen restyle after the caller refreshes
     * the adapter.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setStatusMode(boolean statusMode) {
        this.statusMode = statusMode;
    }
}
