/*
 * Binds ProvinceData rows into the letter-indexed list layout, showing each province name and a
 * letter label only where the letter differs from the item before. The header count is taken into
 * account so the comparison uses data indexes, not layout positions.
 */
package com.galvafen.teacher.core.adapter.area;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AllAreaBean;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<AllAreaBean.ProvinceData,BaseViewHolder> {
    public ProvinceAdapter(@Nullable List<AllAreaBean.ProvinceData> data) {
        super(R.layout.item_letter_city, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllAreaBean.ProvinceData item) {
        holder.setText(R.id.tv_area,item.getName());
        TextView textView = (TextView) holder.getView(R.id.tv_letter);
        textView.setText(item.getLetter());
        // 获取 当前的 索引
        int currentIndex = 0;
        if(getHeaderLayoutCount()>0){
            currentIndex=getHeaderLayoutCount();
        }
        boolean display = true;
        // Any row other than the first data row looks back one data index; with one header,
        // position 3 is data index 2 and checks index 1.
        if (holder.getLayoutPosition() != currentIndex) {
            // 获取上一个Item
            AllAreaBean.ProvinceData prev = getItem(holder.getLayoutPosition() - currentIndex - 1);
            // A null previous item or an equal letter hides the label, so a run of provinces
            // shares one letter heading.
            if (prev == null || item.getLetter().equals(prev.getLetter())) {
                display = false;
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.GONE);

    }

}
