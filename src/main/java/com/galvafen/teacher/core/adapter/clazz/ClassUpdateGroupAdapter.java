/*
 * Renders group names as chips whose background and text color follow each bean's select flag.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public class ClassUpdateGroupAdapter extends BaseQuickAdapter<StudentGroupBean, BaseViewHolder> {
    public ClassUpdateGroupAdapter(@Nullable List<StudentGroupBean> data) {
        super(2131558705, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroupBean item) {
        TextView tvName = helper.getView(2131363237);
        tvName.setText(item.getName());
        // Each branch sets both background and color, since a recycled chip would otherwise keep
        // an earlier row's look. The adapter holds no selection of its own, so single or multiple
        // choice depends on how callers set the flags.
        if (item.isSelect()) {
            tvName.setBackgroundResource(2131230924);
            tvName.setTextColor(ContextCompat.getColor(mContext,2131099704));
        } else {
            tvName.setBackgroundResource(2131230943);
            tvName.setTextColor(ContextCompat.getColor(mContext,2131099744));
        }
    }
}
