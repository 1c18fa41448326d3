/*
 * Binds CityData rows into the letter-indexed city layout, showing a first-letter label only where
 * it differs from the previous row's, and showing a check mark on the row whose id equals
 * selectedId. selectedId is read on every bind, so a change becomes visible as rows are rebound.
 * Binding the matching row also stores a position through setSelectedPosition.
 */
package com.galvafen.teacher.core.adapter.area;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.CityBean;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<CityBean.CityData,BaseViewHolder> {
    public AreaAdapter(@Nullable List<CityBean.CityData> data) {
        super(R.layout.item_letter_city, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean.CityData item) {
        holder.setText(R.id.tv_area,item.getName());
        TextView textView = (TextView) holder.getView(R.id.tv_letter);
        textView.setText(item.getFirstLetter());
        // 获取 当前的 索引
        int currentIndex = 0;
        // Header views take the first layout positions, so the first data row sits at the position
        // equal to the header count.
        if(getHeaderLayoutCount()>0){
            currentIndex=getHeaderLayoutCount();
        }
        boolean display = true;
        // Later rows map to data index layoutPosition minus header count, so the previous item is
        // one index lower; with 2 headers, position 5 is data index 3 and is compared with index
        // 2.
        if (holder.getLayoutPosition() != currentIndex) {
            // 获取上一个Item
            CityBean.CityData prev = getItem(holder.getLayoutPosition() - currentIndex - 1);
            // The label is hidden when there is no previous item or it has the same first letter,
            // so it shows only at the start of each run.
            if (prev == null || item.getFirstLetter().equals(prev.getFirstLetter())) {
                display = false;
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.GONE);

        //选择
        if (TextUtils.isEmpty(selectedId)){
            // An empty or null selectedId means nothing is selected.
            holder.getView(R.id.iv_selected).setVisibility(View.GONE);
        }else if (selectedId.equals(item.getId())){
            holder.setVisible(R.id.iv_selected,true);
            // The stored value is the layout position minus one, not minus the header count.
            setSelectedPosition(holder.getLayoutPosition()-1);

        } else {
            // Every branch sets the mark's visibility, so a recycled holder does not keep an
            // earlier row's check.
            holder.getView(R.id.iv_selected).setVisibility(View.GONE);
        }

    }

    /**
     * Compared with each item's id during binding.
     */
    private String selectedId;
    private int selectedPosition;

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
