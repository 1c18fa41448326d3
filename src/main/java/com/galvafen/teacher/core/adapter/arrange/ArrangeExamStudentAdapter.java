/*
 * Binds students to selectable name tiles, using the real name when present and otherwise the
 * account name. Each tile is styled from the student's select flag.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public class ArrangeExamStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    public ArrangeExamStudentAdapter(@Nullable List<StudentBean> list) {
        super(R.layout.item_arrange_exam_student, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        TextView tvStudent = helper.getView(R.id.tv_student);

        // TextUtils.isEmpty treats null and "" alike, so a student with a null or empty real name
        // shows getName() instead.
        tvStudent.setText(TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());

        // Both background and text color are set in each branch, so recycled tiles don't keep a
        // stale highlight.
        if (item.isSelect()) {
            tvStudent.setBackgroundResource(R.drawable.item_bg_select);
            tvStudent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvStudent.setBackgroundResource(R.drawable.item_gray_bg);
            tvStudent.setTextColor(ContextCompat.getColor(mContext, R.color.gray9));
        }
    }
}
