/*
 * Binds each SchoolData to a row that shows only the school name; no child views are registered
 * for clicks, so taps reach callers only through the base adapter's item click.
 */
package com.galvafen.teacher.core.adapter.arrange;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.SchoolData;

import java.util.List;

public class SchoolListAdapter extends BaseQuickAdapter<SchoolData, BaseViewHolder> {

    public SchoolListAdapter(@Nullable List<SchoolData> data) {
        super(2131558756, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolData item) {
        helper.setText(2131363237, item.getSchoolName());
    }
}
