/*
 * Binds groups to rows that show the group title and its member text. Each row switches between an
 * add-students action and an edit icon depending on whether the member text is empty.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;

public class ArrangeGroupAdapter extends BaseQuickAdapter<GradeClassGroupBean.GradeClassGroupData, BaseViewHolder> {


    protected ArrangeGroupAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeClassGroupBean.GradeClassGroupData item) {
        helper.setText(R.id.tv_title, item.getName());
        // Both actions are child clicks, so taps arrive through the adapter's item-child click
        // listener, keyed by view id, rather than through the row click listener.
        helper.addOnClickListener(R.id.tv_select).addOnClickListener(R.id.iv_edit);
        ImageView ivEdit = helper.getView(R.id.iv_edit);
        TextView tvStudentName = helper.getView(R.id.tv_group_member);
        TextView tvAddStudents = helper.getView(R.id.tv_select);

        String groupList = item.getGroupList();

        tvStudentName.setText(groupList);

        // An empty or null member string shows the add action and hides editing; any other value
        // shows the edit icon and hides the add action.
        if (TextUtils.isEmpty(groupList)) {
            tvAddStudents.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
        } else {
            tvAddStudents.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);
        }
    }
}
