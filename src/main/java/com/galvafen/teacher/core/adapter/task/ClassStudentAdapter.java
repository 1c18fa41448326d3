/*
 * Binds one student row of a class list: name, homework count, finish rate, rank with a crown for
 * the top three, and a colored score rate. Both rates go through NumberUtils.formatDouble before
 * the percent sign is added, and the score color comes from NumberUtils.getScoreColorRes.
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

public class ClassStudentAdapter extends BaseQuickAdapter<StudentList, BaseViewHolder> {
    public ClassStudentAdapter(@Nullable List<StudentList> data) {
        super(R.layout.item_class_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentList studentList) {
        helper.setText(R.id.tvName, studentList.getName())
                .setText(R.id.tvHomeworkCount, studentList.getHomeworkCount())
                .setText(R.id.tvFinish, NumberUtils.formatDouble(studentList.getFinish()) + "%");
        TextView tvRank = helper.getView(R.id.tvStudentRank);
        TextView tvCrown = helper.getView(R.id.tvCrown);
        int rank = studentList.getRank();
        // Chosen below by rank. Ranks 1, 2 and 3 get the gold, silver and copper crown drawables;
        // any other rank, including 0 or negatives, gets 0.
        int rankBgRes;
        // 前三名共用同一文字颜色
        int rankTextColor = ContextCompat.getColor(mContext, R.color.color_ffd100);
        switch (rank) {
            case 1:
                rankBgRes = R.drawable.crown_gold;
                break;
            case 2:
                rankBgRes = R.drawable.crown_silver;
                break;
            case 3:
                rankBgRes = R.drawable.crown_copper;
                break;
            default:
                // Ranks outside the top three switch to a plain text color.
                rankTextColor = ContextCompat.getColor(mContext, R.color.color_value_54526D);
                rankBgRes = 0;
                break;
        }
        tvRank.setText(String.valueOf(rank));
        tvRank.setTextColor(rankTextColor);
        // A resource id of 0 removes the background, so a recycled row that once showed a crown
        // shows none for rank 4 or more.
        tvCrown.setBackgroundResource(rankBgRes);

        TextView tvMockScore = helper.getView(R.id.tvMockScore);
        double scoreRate = studentList.getScoreRate();
        tvMockScore.setText(MessageFormat.format("{0}%", NumberUtils.formatDouble(studentList.getScoreRate())));
        int scoreColor = ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(scoreRate));
        tvMockScore.setTextColor(scoreColor);
    }
}
