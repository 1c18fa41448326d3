/*
 * Binds only the name of each AreaDate into tv_area; its protected constructor passes layout id 0,
 * so only subclasses or same-package code can create it.
 */
package com.galvafen.teacher.core.adapter.area;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AllAreaBean;

public class SchoolCityAdapter extends BaseQuickAdapter<AllAreaBean.AreaDate, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, AllAreaBean.AreaDate o) {
        holder.setText(R.id.tv_area,o.getName());

    }

    protected SchoolCityAdapter() {
        super(0);
    }
}
