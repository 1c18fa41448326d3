/*
 * Binds one row per reading student: the name, the raw score and a toggle that expands a nested
 * list of that student's reading answers. A full bind builds the nested adapter from the row data
 * together with the questionId and paperId held by this adapter. A payload bind only flips the
 * expanded state of views that are already in place, so questionId and paperId must be set before
 * rows are first bound.
 */
package com.galvafen.teacher.core.adapter.check;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingUserBean;

import java.util.List;

public class CheckReadingUserAdapter extends BaseQuickAdapter<ReadingUserBean.ReadingUserData, BaseViewHolder> {

    /**
     * Handed to each nested answer adapter through setContent when bindAnswerList runs.
     */
    private String questionId;
    /**
     * Handed to each nested answer adapter through setContentType when bindAnswerList runs.
     */
    private String paperId;

    public CheckReadingUserAdapter(@Nullable List<ReadingUserBean.ReadingUserData> data) {
        super(R.layout.item_check_phonetic_user, data);
    }

    /**
     * 展开or收起
     *
     * @param openTV  展开or收起TextView
     * @param isOpen  是否展开
     */
    private void toggleExpand(TextView openTV, RecyclerView recyclerView, boolean isOpen) {
        // Changes the list's visibility, the toggle label and the trailing arrow icon in one step,
        // so the text and icon always match whether the answers are showing.
        if (isOpen) {
            recyclerView.setVisibility(View.VISIBLE);
            openTV.setText("收起");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_less);
            openTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            recyclerView.setVisibility(View.GONE);
            openTV.setText("展开");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_more);
            openTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    private void bindAnswerList(List<ReadingAnswerBean.ReadingAnswerData> list, RecyclerView recyclerView) {
        // Each call builds a fresh layout manager and nested adapter, and the adapter takes
        // questionId and paperId as they are at that moment, so later setter calls affect only
        // rows bound afterwards.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ReadingUserContentAdapter adapter = new ReadingUserContentAdapter(list);
        adapter.setContent(questionId);
        adapter.setContentType(paperId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingUserBean.ReadingUserData item) {
        helper.addOnClickListener(R.id.constraintLayout).setText(R.id.userTV, item.getUserName())
            .setText(R.id.scoreTV, "" + item.getScore());
        RecyclerView recyclerView = helper.getView(R.id.answerList);
        TextView openTV = helper.getView(R.id.openTV);
        if (item.isOpenReadAnswer()) {
            List<ReadingAnswerBean.ReadingAnswerData> answerList = item.getReadingAnswer();
            // Expands only when there are answers and questionId is set. Otherwise the row is
            // shown collapsed.
            if (ListUtils.isNotEmpty(answerList) && questionId != null) {
                bindAnswerList(answerList, recyclerView);
                toggleExpand(openTV, recyclerView, true);
            } else {
                toggleExpand(openTV, recyclerView, false);
            }
        } else {
            toggleExpand(openTV, recyclerView, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial refresh; the first payload is cast to the row's
        // data type, so callers must pass the updated row object as the payload.
        if (ListUtils.isNotEmpty(payloads)) {
            ReadingUserBean.ReadingUserData data = (ReadingUserBean.ReadingUserData) payloads.get(0);
            RecyclerView answerList = holder.getView(R.id.answerList);
            TextView openTV = holder.getView(R.id.openTV);
            // Only visibility and the label change here, and the list keeps whatever adapter an
            // earlier full bind attached; unlike convert, this check ignores questionId.
            if (data.isOpenReadAnswer()  && ListUtils.isNotEmpty(data.getReadingAnswer())) {
                toggleExpand(openTV, answerList, true);
            } else {
                toggleExpand(openTV, answerList, false);
            }
        } else {
            // With no payloads, the base class performs the full bind, which ends in convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
