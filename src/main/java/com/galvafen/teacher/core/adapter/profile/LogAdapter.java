/*
 * Shows each log entry as one text block: its time, a line break, then its content, joined with
 * MessageFormat.
 */
package com.galvafen.teacher.core.adapter.profile;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.R;

import java.text.MessageFormat;
import java.util.List;

public class LogAdapter extends BaseQuickAdapter<LogData, BaseViewHolder> {
    public LogAdapter(@Nullable List<LogData> data) {
        super(R.layout.item_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogData item) {
        TextView tvContent = helper.getView(R.id.tvContent);
        // Time goes on the first line and content on the second.
        String content = MessageFormat.format("{0}\n{1}", item.getTime(), item.getContent());
        tvContent.setText(content);
    }
}
