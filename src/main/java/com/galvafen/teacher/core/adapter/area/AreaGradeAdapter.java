/*
 * Binds grade names into a list and marks one row as selected by comparing its layout position
 * with selectedPosition. The position starts at 0 and is changed through setSelectedPosition, and
 * the change shows as rows are rebound.
 */
package com.galvafen.teacher.core.adapter.area;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;

import java.util.List;

public class AreaGradeAdapter extends BaseQuickAdapter<GradeTypeBean.GradeType,BaseViewHolder> {

    private int selectedPosition;

    public AreaGradeAdapter(@Nullable List<GradeTypeBean.GradeType> data) {
        super(R.layout.item_grade, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradeTypeBean.GradeType item) {
        TextView textView = (TextView) holder.getView(R.id.tv_grade);
        textView.setText(item.getName());
        // The layout position counts any header views, so selectedPosition must be counted the
        // same way.
        textView.setSelected(holder.getLayoutPosition()==selectedPosition);


    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
