/*
 * Shows each ModuleData as a title whose text color and background switch between two styles
 * according to its select flag. Both branches set both properties, because a recycled view would
 * otherwise keep the previous row's look. A change of selection only appears once the affected
 * rows are rebound.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ModuleData;

import java.util.List;

public class SummerWeekAdapter extends BaseQuickAdapter<ModuleData, BaseViewHolder> {

    public SummerWeekAdapter(@Nullable List<ModuleData> data) {
        super(2131558748, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ModuleData item) {
        TextView titleTv = (TextView) helper.getView(2131363126);
        titleTv.setText(item.getName());

        if (item.isSelect()) {
            titleTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            titleTv.setBackgroundResource(2131230996);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(mContext, 2131099751));
            titleTv.setBackgroundResource(2131230992);
        }
    }
}
