/*
 * Binds class students to name tiles that show the real name and switch background between
 * selected and plain from the student's select flag.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;

import java.util.List;

public class ArrangeStudentAdapter extends BaseQuickAdapter<GradeClassGroupBean.StudentData, BaseViewHolder> {

    public ArrangeStudentAdapter(@Nullable List<GradeClassGroupBean.StudentData> beans) {
        super(R.layout.item_arrange_class_student_layout, beans);
    }


    @Override
    protected void convert(BaseViewHolder helper, GradeClassGroupBean.StudentData item) {
        TextView tvStudentName = helper.getView(R.id.tv_student_name);

        tvStudentName.setText(item.getRealName());

        // Only the background changes with selection; the text color stays as the layout sets it.
        // Both branches set a background, so a recycled tile never keeps a stale highlight.
        if(item.isSelect()){
            tvStudentName.setBackgroundResource(R.drawable.item_bg_select);
        } else {
            tvStudentName.setBackgroundResource(R.drawable.item_gray_bg);
        }
    }
}
