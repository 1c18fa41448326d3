/*
 * Shows a row of reading types, each as an icon label and a name, and highlights the one whose
 * type equals the selected type string. The selection is kept in the adapter, not in the items,
 * and is read during binding.
 */
package com.galvafen.teacher.core.adapter.check;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;

import java.util.List;

public class HeaderViewAdapter extends BaseQuickAdapter<ReadingTypeBean, BaseViewHolder> {


    private String selectedType;

    public HeaderViewAdapter(@Nullable List<ReadingTypeBean> data) {
        super(R.layout.item_header_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingTypeBean item) {
        TextView tvIcon = helper.getView(R.id.tvIcon);
        TextView tvContent = helper.getView(R.id.tvContent);
        tvIcon.setText(item.getShowName());
        tvContent.setText(item.getName());
        // The item's type is compared against selectedType, so while selectedType is null no row
        // is highlighted.
        if (item.getType().equals(selectedType)) {
            tvIcon.setBackgroundResource(R.drawable.shape_circular_17px_blue);
            tvIcon.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTheme));
        } else {
            tvIcon.setBackgroundResource(R.drawable.shape_circular_17px);
            tvIcon.setTextColor(ContextCompat.getColor(mContext, R.color.colorText1));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextTitle1));

        }

    }

    /**
     * Only stores the value; rows already on screen change style on their next bind, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedType(String pageRead) {
        this.selectedType = pageRead;

    }
}
