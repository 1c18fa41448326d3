/*
 * Binds one student of a mock exam ranking: rank, name, and score rate with a percent sign. The
 * score text is colored by NumberUtils.getScoreColorRes. The rate goes to MessageFormat as-is
 * rather than through NumberUtils.formatDouble.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.StudentList;

import java.text.MessageFormat;
import java.util.List;

public class StudentMockAdapter extends BaseQuickAdapter<StudentList, BaseViewHolder> {
    private int displayMode;

    public StudentMockAdapter(@Nullable List<StudentList> data) {
        super(R.layout.item_student_mock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentList item) {
        StudentList list = item;
        helper.setText(R.id.tvRank, String.valueOf(list.getRank()));
        helper.setText(R.id.tvName, list.getName());
        TextView tvScore = helper.getView(R.id.tvScore);
        tvScore.setText(MessageFormat.format("{0}%", list.getScoreRate()));
        // The same rate drives both the text and its color.
        int scoreColor = ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(list.getScoreRate()));
        tvScore.setTextColor(scoreColor);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
