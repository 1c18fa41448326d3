/*
 * Lists already selected students by name only, showing the real name unless it is empty and
 * falling back to getName.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public class ClassGroupStudentSelectedAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ClassGroupStudentSelectedAdapter(@Nullable List<StudentBean> data) {
        super(2131558701, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(2131363237, TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
    }
}
