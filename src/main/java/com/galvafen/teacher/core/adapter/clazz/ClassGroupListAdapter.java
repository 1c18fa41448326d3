/*
 * Lists student groups as "name  (count)" rows, e.g. a group of 12 reads "Name  (12)", with a
 * divider line under every row except the last.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public class ClassGroupListAdapter extends BaseQuickAdapter<StudentGroupBean, BaseViewHolder> {
    public ClassGroupListAdapter(@Nullable List<StudentGroupBean> data) {
        super(2131558698, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroupBean item) {
        helper.setText(2131363237, item.getName() + "  (" + item.getStudentCount() + ")");
        View line = helper.getView(R.id.line);
        // Layout position is compared with the data size, so this finds the last item only when no
        // header rows shift positions.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
