/*
 * Shows each preset comment string as a single text row, setting the item string as-is into the
 * comment view.
 */
package com.galvafen.teacher.core.adapter.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;

import java.util.List;

public class CommentsModelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentsModelAdapter(@Nullable List<String> data) {
        super(R.layout.item_comments_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tvComment, s);
    }
}
