/*
 * Shows grade options as chips whose background and text color follow each bean's select flag,
 * with the text taken from getContent.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ClassSelectBean;

import java.util.List;

public class GradeSelectionAdapter extends BaseQuickAdapter<ClassSelectBean, BaseViewHolder> {
    public GradeSelectionAdapter(@Nullable List<ClassSelectBean> data) {
        super(2131558732, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSelectBean item) {
        TextView gradeView = helper.getView(2131363126);
        gradeView.setText(item.getContent());
        // Every bind sets both style properties from the flag, so recycled chips never keep an
        // earlier selection; selection itself is managed by whoever updates the beans.
        if (item.isSelect()) {
            gradeView.setBackgroundResource(2131230919);
            gradeView.setTextColor(ContextCompat.getColor(mContext,2131099704));
        } else {
            gradeView.setBackgroundResource(2131230993);
            gradeView.setTextColor(ContextCompat.getColor(mContext,2131099733));
        }
    }
}
