/*
 * Lists teachers as "name(phone)" rows with a checkbox, where a selected teacher also gets a
 * distinct name color.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.TeacherBean;

import java.text.MessageFormat;
import java.util.List;

public class ClassTransferTeacherAdapter extends BaseQuickAdapter<TeacherBean.DataBean, BaseViewHolder> {
    public ClassTransferTeacherAdapter(@Nullable List<TeacherBean.DataBean> data) {
        super(2131558704, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DataBean item) {
        TextView name = helper.getView(2131363401);
        CheckBox select = helper.getView(2131361952);
        // MessageFormat prints a null name or phone as the text null rather than leaving it blank.
        name.setText(MessageFormat.format("{0}({1})",item.getName(),item.getPhone()));
        // Both checkbox state and color are set in each branch so a recycled row drops the
        // previous selection look.
        if (item.isSelect()) {
            select.setChecked(true);
            name.setTextColor(ContextCompat.getColor(mContext,2131099704));
        } else {
            select.setChecked(false);
            name.setTextColor(ContextCompat.getColor(mContext,2131099733));
        }
    }
}
