/*
 * Shows candidate classes with a checkbox, a member count label and a title made of the grade name
 * and class name.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.core.model.bean.ClassData;

import java.text.MessageFormat;
import java.util.List;

public class ClassTransferAdapter   extends BaseQuickAdapter<ClassData, BaseViewHolder> {
    public ClassTransferAdapter(@Nullable List<ClassData> data) {
        super(2131558703, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassData item) {
        helper.setText(2131363132, "班级人数：" + item.getCount() + "人");
        CheckBox checkBox = helper.getView(2131361952);
        // The checkbox mirrors getSelect on each bind; nothing in this adapter writes the state
        // back.
        checkBox.setChecked(item.getSelect());

        TextView tvName = helper.getView(2131363106);
        String gradeStr = GradeUtil.gradeCodeToName(item.getGradeId());
        // Two spaces separate grade and class name, e.g. grade text G and class name 3 give "G
        // 3".
        tvName.setText(MessageFormat.format("{0}  {1}",gradeStr,item.getName()));
    }
}
