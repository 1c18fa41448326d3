/*
 * Lists task reviews as two row types keyed by each item's getItemType: 0 inflates a text layout
 * and 1 an audio layout. Both types show the creation date. Audio rows add the duration with a 秒
 * suffix and register the state icon for child clicks.
 */
package com.galvafen.teacher.core.adapter.task;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ReviewBean;

import java.util.List;

public class TaskCommentsAdapter extends BaseMultiItemQuickAdapter<ReviewBean.ReviewData, BaseViewHolder> {

    public TaskCommentsAdapter(@Nullable List<ReviewBean.ReviewData> data) {
        super(data);
        addItemType(0, R.layout.item_review_text);
        addItemType(1, R.layout.item_review_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewBean.ReviewData item) {
        helper.setText(R.id.tv_date, item.getCreateAtStr());
        // Any type other than 1 takes the text branch.
        if (1 == item.getItemType()) {
            helper.addOnClickListener(R.id.iv_state);
            helper.setText(R.id.tv_duration, item.getDuration() + "秒");
        } else {
            helper.setText(R.id.tv_date, item.getCreateAtStr())
                    .setText(R.id.tv_reviews_content, item.getContent());
        }

    }
}
