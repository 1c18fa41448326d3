/*
 * Binds one past feedback entry: creation time, content and reply time as formatted text, the
 * admin reply when there is one, and a nested four-column grid of attached images. The photos
 * field is split into a list and filtered down to images before the grid is built. The grid reuses
 * FeedbackImageAdapter with its delete buttons turned off.
 */
package com.galvafen.teacher.core.adapter.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.FeedbackHistoryBean;

import java.util.List;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryBean.Data.Feedback, BaseViewHolder> {

    public FeedbackHistoryAdapter(@Nullable List<FeedbackHistoryBean.Data.Feedback> data) {
        super(R.layout.item_feedback_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackHistoryBean.Data.Feedback item) {
        helper.setText(R.id.tvCreateTime, DateUtils.formatChineseDateTime(item.getCreateAt()))
                .setText(R.id.tvFeedbackContent, item.getContent())
                .setText(R.id.tvReplyTime, DateUtils.formatChineseDateTime(item.getReplyTime()));

        TextView adminReplyContent = helper.getView(R.id.tvAdminReplyContent);
        String replyContent = item.getReplyContent();
        // Visibility is set on both branches because the row view is recycled. An empty or null
        // reply hides the view, so no stale text from an earlier entry shows.
        if (TextUtils.isEmpty(replyContent)) {
            adminReplyContent.setVisibility(View.GONE);
        }else {
            adminReplyContent.setVisibility(View.VISIBLE);
            adminReplyContent.setText(replyContent);
        }

        RecyclerView feedbackPhotoRecycler = helper.getView(R.id.rvFeedbackImage);
        List<String> photos = ListUtils.splitToList(item.getPhotos());
        // The filtered list replaces photos here, so the grid only gets image entries. When none
        // remain, the grid is hidden and no adapter is created.
        if (ListUtils.isEmpty(photos = ListUtils.filterImages(photos))){
            feedbackPhotoRecycler.setVisibility(View.GONE);
        }else {
            feedbackPhotoRecycler.setVisibility(View.VISIBLE);
            feedbackPhotoRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            FeedbackImageAdapter adapter = new FeedbackImageAdapter(photos);
            // History entries are read-only, so each thumbnail hides its delete badge.
            adapter.setShowDeleteButton(false);
            feedbackPhotoRecycler.setAdapter(adapter);
        }
    }
}
