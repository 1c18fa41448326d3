/*
 * Shows teacher reviews of a student's task. Each row's text is capped at five lines, or 100 lines
 * when the item's open flag is set, and a toggle label follows the same flag. Full-width
 * semicolons in the review text become line breaks. The title and expression are combined into a
 * two-colour span, and one of its colours follows the status. Taps on the action icon and the
 * toggle go to the host's child-click listener.
 */
package com.galvafen.teacher.core.adapter.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.core.model.bean.CommentBean;

import java.util.List;

public class StudentSituationReviewsAdapter extends BaseQuickAdapter<CommentBean.Data, BaseViewHolder> {

    public StudentSituationReviewsAdapter(@Nullable List<CommentBean.Data> data) {
        super(R.layout.item_student_task_reviews, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.Data item) {
        helper.addOnClickListener(R.id.iv_action)
                .addOnClickListener(R.id.tv_more_reviews);

        TextView mTvReviewsContent = helper.getView(R.id.tv_reviews_content);
        TextView mTvReviewsDetail = helper.getView(R.id.tv_reviews_detail);
        View mViewLine = helper.getView(R.id.line);
        TextView mTvMoreReviews = helper.getView(R.id.tv_more_reviews);
        if (item.isOpen()) {
            // The line visibility and the toggle text are set in both branches, so a recycled row
            // never keeps the other state's look.
            mTvReviewsContent.setMaxLines(100);
            mViewLine.setVisibility(View.GONE);
            mTvMoreReviews.setText("收起点评");
        } else {
            mTvReviewsContent.setMaxLines(5);
            mViewLine.setVisibility(View.VISIBLE);
            mTvMoreReviews.setText("展开");
        }
        // A null or empty status falls back to "", which selects the reddish-pink colour.
        String status = "";
        if (!TextUtils.isEmpty(item.getExStatus()))
            status = item.getExStatus();


        int color;
        if ("1".equals(status)) {//做的好的点评
            color = ContextCompat.getColor(mContext, R.color.duck_egg_blue);
        } else if ("2".equals(status)) {//错误的点评
            color = ContextCompat.getColor(mContext, R.color.light_periwinkle);
        } else {
            color = ContextCompat.getColor(mContext, R.color.reddish_pink);
        }

        String content = "";
        if (!TextUtils.isEmpty(item.getShowText()))
            content = item.getShowText();
        if (!TextUtils.isEmpty(content)) {

            // For example, "A；B\r" becomes "A;\nB": each full-width semicolon becomes a half-width
            // one followed by a newline, and carriage returns are removed.
            content = content.replace("；", ";\n").replace("\r", "");
        }

        mTvReviewsContent.setText(content);
        String title = "";
        if (!TextUtils.isEmpty(item.getTitle()))
            title = item.getTitle();
        mTvReviewsDetail.setText(TextSpanUtils.buildColorSpannable(title, item.getExpression(), ContextCompat.getColor(mContext, R.color.light_purpleish_blue), color));
    }
}
