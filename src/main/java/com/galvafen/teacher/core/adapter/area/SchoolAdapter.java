/*
 * Binds school entries into the letter-indexed list layout, writing the school name and a letter
 * label that appears only on the first row of each run of equal letters. Header views are counted
 * so that the row before is looked up by data index rather than by layout position.
 */
package com.galvafen.teacher.core.adapter.area;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.SchoolBean;

import java.util.List;

public class SchoolAdapter extends BaseQuickAdapter<SchoolBean.SchoolDataBean,BaseViewHolder> {
    public SchoolAdapter(@Nullable List<SchoolBean.SchoolDataBean> data) {
        super(R.layout.item_letter_city, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBean.SchoolDataBean item) {
        holder.setText(R.id.tv_area,item.getName());
        TextView textView = (TextView) holder.getView(R.id.tv_letter);
        textView.setText(item.getLetter());
        // 获取 当前的 索引
        int currentIndex = 0;
        // The first data row's layout position equals the header count, so it never compares
        // against an earlier item.
        if(getHeaderLayoutCount()>0){
            currentIndex=getHeaderLayoutCount();
        }
        boolean display = true;
        if (holder.getLayoutPosition() != currentIndex) {
            // 获取上一个Item
            SchoolBean.SchoolDataBean prev = getItem(holder.getLayoutPosition() - currentIndex - 1);
            // The label is hidden when the previous item is null or carries the same letter,
            // leaving one label per run.
            if (prev == null || item.getLetter().equals(prev.getLetter())) {
                display = false;
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.GONE);

    }

}
