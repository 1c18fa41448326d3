/*
 * Binds one mock exam row for a class: the exam name and its score rate shown with a percent sign,
 * colored by NumberUtils.getScoreColorRes.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.MockListData;

import java.text.MessageFormat;
import java.util.List;

public class MockListByClassAdapter extends BaseQuickAdapter<MockListData, BaseViewHolder> {

    public MockListByClassAdapter(@Nullable List<MockListData> data) {
        super(R.layout.item_mock_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockListData item) {
        helper.setText(R.id.tvExamName, item.getExamName());

        TextView tvScore = helper.getView(R.id.tvScoreRate);
        // The rate goes to MessageFormat as-is, not through NumberUtils.formatDouble as in
        // ClassStudentAdapter.
        tvScore.setText(MessageFormat.format("{0}%", item.getScoreRate()));
        int scoreColor = ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(item.getScoreRate()));
        tvScore.setTextColor(scoreColor);
    }
}
