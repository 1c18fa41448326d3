/*
 * Shows an examinee's name and number in a class list, with a binding status label chosen by
 * whether the examinee carries a user id.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ClassDetailsBean;

import java.util.List;

public class ClassExamineeAdapter extends BaseQuickAdapter<ClassDetailsBean.DataBean.ExamineeData, BaseViewHolder> {
    public ClassExamineeAdapter(@Nullable List<ClassDetailsBean.DataBean.ExamineeData> data) {
        super(2131558697, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailsBean.DataBean.ExamineeData item) {
        helper.setText(2131363237, item.getExamineeName())
        .setText(2131363167, item.getExamineeNum());
        TextView tvStatus = helper.getView(2131363078);
        // A null or empty user id counts as unbound; both branches set text and color so a
        // recycled row never keeps the other state.
        if (TextUtils.isEmpty(item.getUserId())) {
            tvStatus.setText("未绑定");
            tvStatus.setTextColor(ContextCompat.getColor(mContext,2131099772));
        } else {
            tvStatus.setText("已绑定");
            tvStatus.setTextColor(ContextCompat.getColor(mContext,2131099723));
        }
    }
}
