/*
 * Lists student groups as a name with a bracketed student count, with a check box that mirrors
 * each group's select flag and a divider hidden under the last row.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public class SelectGroupAdapter extends BaseQuickAdapter<StudentGroupBean, BaseViewHolder> {

    public SelectGroupAdapter(@Nullable List<StudentGroupBean> data) {
        super(2131558759, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroupBean item) {
        // Two spaces separate the name from the count, so a group named Red with 12 students shows
        // "Red  (12)".
        helper.setText(2131363237, item.getName() + "  " + "(" + item.getStudentCount() + ")");

        CheckBox checkBox = helper.getView(2131361952);

        if (item.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        View line = helper.getView(R.id.line);
        int layoutPos = helper.getLayoutPosition();
        // Recycled rows keep their old visibility, so both branches are needed; only the row at
        // position size-1 loses its divider.
        if (layoutPos == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }
}
