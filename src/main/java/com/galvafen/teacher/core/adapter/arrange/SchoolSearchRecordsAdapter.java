/*
 * Lists saved SchoolData search records by school name and registers one child view per row for
 * clicks. A caller can react to that view through the child-click listener separately from a tap
 * on the row itself.
 */
package com.galvafen.teacher.core.adapter.arrange;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.SchoolData;

import java.util.List;

public class SchoolSearchRecordsAdapter extends BaseQuickAdapter<SchoolData, BaseViewHolder> {

    public SchoolSearchRecordsAdapter(@Nullable List<SchoolData> data) {
        super(2131558757, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolData item) {
        helper.addOnClickListener(2131362413);
        helper.setText(2131363237, item.getSchoolName());
    }
}
