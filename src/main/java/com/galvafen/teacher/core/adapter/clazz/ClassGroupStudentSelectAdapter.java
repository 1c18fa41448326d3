/*
 * Shows students as checkbox rows whose checked and enabled states are copied from each bean's
 * select and enable flags on every bind.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public class ClassGroupStudentSelectAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ClassGroupStudentSelectAdapter(@Nullable List<StudentBean> data) {
        super(2131558700, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(2131363237, TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
        CheckBox checkBox = helper.getView(2131361952);
        // No listener is attached here, so the bean flags, not a tap on the box, decide what a
        // rebound row shows; both states are set either way because rows are recycled.
        if (item.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        if (item.isEnable()) {
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
        }
    }
}
