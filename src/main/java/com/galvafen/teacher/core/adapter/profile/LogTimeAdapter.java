/*
 * Lists log time entries and shows only the key of each KeyValue; the value field is not bound
 * into the row.
 */
package com.galvafen.teacher.core.adapter.profile;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public class LogTimeAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
    public LogTimeAdapter(@Nullable List<KeyValue> data) {
        super(R.layout.item_log_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tvTime, item.key);
    }
}
