/*
 * Binds one student of a ranking list: rank, name, finish rate and score rate, each rate with a
 * percent sign appended. The score rate's text color comes from NumberUtils.getScoreColorRes,
 * which maps the rate to a color resource that is then resolved against the context.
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

public class AllStudentAdapter extends BaseQuickAdapter<StudentList, BaseViewHolder> {
    private int displayMode;

    public AllStudentAdapter(@Nullable List<StudentList> data) {
        super(R.layout.item_all_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentList item) {
        StudentList list = item;
        helper.setText(R.id.tvRanking, String.valueOf(list.getRank()));
        helper.setText(R.id.tvName, list.getName());
        helper.setText(R.id.tvFinishRate, list.getFinish() + "%");
        TextView tvScore = helper.getView(R.id.tvMockScore);
        tvScore.setText(MessageFormat.format("{0}%", list.getScoreRate()));
        // The color is derived from the same getter as the text, so a rate and its color come from
        // one value.
        int scoreColor = ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(list.getScoreRate()));
        tvScore.setTextColor(scoreColor);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
