/*
 * Shows dubbing items as cards with a short name, a cover image, how often the teacher has
 * assigned them, and a published label. The label is visible when
 * TaskDataHelper.loadByQuestionCategory returns a non-empty list for the item's id and the current
 * type. A payload bind updates only that label and leaves the rest of the row untouched.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.widget.RoundedCornersTransform;

import java.text.MessageFormat;
import java.util.List;

public class DubbingListAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    private String type = "1";

    public DubbingListAdapter(@Nullable List<FollowBean> data) {
        super(R.layout.item_dubbing_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        TextView tvDubbingTaskTitle = helper.getView(R.id.tv_album_title);
        tvDubbingTaskTitle.setText(item.getShortName());

        ImageView ivOralItemImg = helper.getView(R.id.iv_dubbing_item_img);
        ImageLoader.loadImage(mContext, item.getPhotoUrl(), ivOralItemImg, R.drawable.default_book, new RoundedCornersTransform(16));

        TextView tvArrangeCount = helper.getView(R.id.tv_arrange_homework_num);
        // If the count is numeric, MessageFormat applies locale grouping, so 1234 shows as 1,234
        // in an English locale, while 3 gives 我已布置3次.
        tvArrangeCount.setText(MessageFormat.format("我已布置{0}次", item.getTeacherAssignCount()));

        TextView tvLabelHasBeenPublished = helper.getView(R.id.tv_label_has_been_published);
        if (ListUtils.isNotEmpty(TaskDataHelper.loadByQuestionCategory(item.getId(), type))) {
            tvLabelHasBeenPublished.setVisibility(View.VISIBLE);
        } else {
            tvLabelHasBeenPublished.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (ListUtils.isNotEmpty(payloads)) {
            // Only the first payload is read, and it must be a FollowBean; its id, not the bound
            // item's, decides the label.
            FollowBean followBean = (FollowBean) payloads.get(0);

            TextView tvLabelHasBeenPublished = holder.getView(R.id.tv_label_has_been_published);
            if (ListUtils.isNotEmpty(TaskDataHelper.loadByQuestionCategory(followBean.getId(), type))) {
                tvLabelHasBeenPublished.setVisibility(View.VISIBLE);
            } else {
                tvLabelHasBeenPublished.setVisibility(View.GONE);
            }
        } else {
            // With no payload, the row is rebound in full through convert.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Takes effect the next time each row is bound, so set it before binding or notifying.
     */
    public void setType(String type) {
        this.type = type;
    }
}
