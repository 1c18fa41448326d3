/*
 * Binds GradeDataBean rows, setting each row's name and choosing its background color by whether
 * the row's grade id equals the adapter's selectedGradeId. The selection starts as "-1" and
 * changes only through setSelectedGradeId, which does not redraw anything, so the caller must
 * refresh the list afterwards.
 */
package com.galvafen.teacher.core.adapter.arrange;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.GradeDataBean;

import java.util.List;

public class ChoiceTeachingAdapter extends BaseQuickAdapter<GradeDataBean, BaseViewHolder> {
    private String selectedGradeId;

    public ChoiceTeachingAdapter(@Nullable List<GradeDataBean> data) {
        super(2131558694, data);
        selectedGradeId = "-1";
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeDataBean item) {
        helper.setText(2131363237, item.getName());
        ConstraintLayout constraintLayout = helper.getView(2131361989);
        // The item's id is the receiver of equals, so a null selectedGradeId matches no row and
        // every row takes the second color.
        if (item.getGradeId().equals(selectedGradeId)) {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(mContext, 2131099713));
        } else {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(mContext, 2131099770));
        }
    }

    public void setSelectedGradeId(String gradeId) {
        selectedGradeId = gradeId;
    }
}
