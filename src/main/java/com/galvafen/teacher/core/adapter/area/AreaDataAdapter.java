/*
 * Binds AreaDate rows into the letter-indexed list layout, setting the name and a letter label
 * that is visible only on the first row of each run of equal letters. Header views are counted, so
 * the previous item is looked up by data index rather than by layout position.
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

public class AreaDataAdapter extends BaseQuickAdapter<AllAreaBean.AreaDate,BaseViewHolder> {
    public AreaDataAdapter(@Nullable List<AllAreaBean.AreaDate> data) {
        super(R.layout.item_letter_city, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllAreaBean.AreaDate item) {
        holder.setText(R.id.tv_area,item.getName());
        TextView textView = (TextView) holder.getView(R.id.tv_letter);
        textView.setText(item.getLetter());
        // 获取 当前的 索引
        int currentIndex = 0;
        // With headers present, the first data row's layout position equals the header count; one
        // header puts it at position 1.
        if(getHeaderLayoutCount()>0){
            currentIndex=getHeaderLayoutCount();
        }
        boolean display = true;
        if (holder.getLayoutPosition() != currentIndex) {
            // 获取上一个Item
            AllAreaBean.AreaDate prev = getItem(holder.getLayoutPosition() - currentIndex - 1);
            // A missing previous item or an equal letter hides the label, leaving it only on the
            // first row of each run.
            if (prev == null || item.getLetter().equals(prev.getLetter())) {
                display = false;
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.GONE);

    }

}
