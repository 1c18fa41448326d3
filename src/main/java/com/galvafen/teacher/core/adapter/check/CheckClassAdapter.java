/*
 * Lists the classes of a statistics result, one stat_class_item row per count entry, showing only
 * the class name.
 */
package com.galvafen.teacher.core.adapter.check;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;

import java.util.List;

public class CheckClassAdapter extends BaseQuickAdapter<TotalStatisticsBean.Data.CountList, BaseViewHolder> {
    public CheckClassAdapter(@Nullable List<TotalStatisticsBean.Data.CountList> data) {
        super(R.layout.stat_class_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalStatisticsBean.Data.CountList item) {
        helper.setText(R.id.tv_class_name,item.getClazzName());
    }
}
