/*
 * Binds other-class entries to rows that work in one of two display modes, chosen by the mode
 * field. Mode 1 shows each class's student count and highlights the selected class. Any other
 * value shows how many students are picked in that class, taken from the item's user list, with a
 * selection icon and a plain background.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.OtherClassBean;

import java.text.MessageFormat;
import java.util.List;

public class ArrangeExamClassAdapter extends BaseQuickAdapter<OtherClassBean.OtherClassData, BaseViewHolder> {

    /**
     * Starts at 1. setMode only stores the value, so the caller must notify the adapter afterwards
     * for visible rows to switch mode.
     */
    private int mode = 1;

    public ArrangeExamClassAdapter(@Nullable List<OtherClassBean.OtherClassData> beans) {
        super(R.layout.item_arrange_exam_class, beans);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherClassBean.OtherClassData item) {

        helper.setText(R.id.tv_class, item.getClassName());

        ConstraintLayout layout = helper.getView(R.id.cl_layout);
        TextView tvClass = helper.getView(R.id.tv_class);
        TextView tvSelect = helper.getView(R.id.tv_student_count);
        ImageView ivSelect = helper.getView(R.id.iv_select);

        List<String> userList = item.getUserList();

        // mode 1 shows the class size and its selection state, other modes show the picked students
        if (1 == mode) {
            ivSelect.setVisibility(View.GONE);

            tvSelect.setText(MessageFormat.format("{0}人", item.getStudentCount()));
            tvSelect.setTextColor(ContextCompat.getColor(mContext, R.color.gray9));

            if (item.isSelect()) {
                layout.setBackgroundResource(R.drawable.item_bg_select);
                tvClass.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                layout.setBackgroundResource(R.drawable.item_gray_bg);
                tvClass.setTextColor(ContextCompat.getColor(mContext, R.color.bg_select_outer_middle));
            }

        } else {

            ivSelect.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.VISIBLE);

            // The count stays 0 unless the user list passes ListUtils.isNotEmpty, and a non-empty
            // list also turns the label white. For example, three picked users give "已选3人" in
            // white, while none gives "已选0人" in gray.
            int count = 0;
            if (ListUtils.isNotEmpty(userList)) {
                count = userList.size();
                tvSelect.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tvSelect.setTextColor(ContextCompat.getColor(mContext, R.color.gray9));
            }

            // MessageFormat applies locale number grouping to the int count, so 1500 picked
            // students would render as "已选1,500人".
            tvSelect.setText(MessageFormat.format("已选{0}人", count));
            // Background and class text color are reset here because a recycled view may come from
            // a mode-1 row drawn with the selected background.
            layout.setBackgroundResource(R.drawable.item_gray_bg);
            tvClass.setTextColor(ContextCompat.getColor(mContext, R.color.bg_select_outer_middle));
        }
    }
}
