/*
 * Shows each answer detail with a label and a score. The label is the first non-empty value among
 * question type name, short name and name, checked in that order. If all three are empty, the word
 * name is set even when it is empty too.
 */
package com.galvafen.teacher.core.adapter.task;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AnswerDetailBean.AnswerDetailData;

import java.util.List;

public class TaskDetailScoreAdapter extends BaseQuickAdapter<AnswerDetailData, BaseViewHolder> {
    public TaskDetailScoreAdapter(@Nullable List<AnswerDetailData> data) {
        super(R.layout.item_task_detail_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerDetailData item) {
        TextView textView = helper.getView(R.id.tv_student_name);
        if (!TextUtils.isEmpty(item.getQuestionsTypeName())) {
            textView.setText(item.getQuestionsTypeName());
        } else if (!TextUtils.isEmpty(item.getShortName())) {
            textView.setText(item.getShortName());
        } else if (!TextUtils.isEmpty(item.getName())) {
            textView.setText(item.getName());
        } else {
            textView.setText(item.getWordName());
        }
        TextView tvScore = helper.getView(R.id.tv_score);
        // For example, score "0" is non-empty and is shown as 0; only null or "" shows the 未完成
        // placeholder.
        if (!TextUtils.isEmpty(item.getScore())) {
            tvScore.setText(item.getScore());
        } else {
            tvScore.setText("未完成");
        }

    }
}
