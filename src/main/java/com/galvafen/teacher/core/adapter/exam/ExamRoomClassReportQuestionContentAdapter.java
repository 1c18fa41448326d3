/*
 * Fills one row of the per-question-type statistics table with six cells: average, score rate,
 * maximum, minimum, excellent rate and poor rate. The row at layout position 0 is a header: its
 * cells get the gray header style and show the item's six values unchanged. Every other row gets
 * the white body style. In body rows each value shows as "--" when null, or otherwise as the
 * NumberUtils.formatDecimalString result followed by a points or percent suffix.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 考场-班级报表-各大题情况-单题内容
 */
public class ExamRoomClassReportQuestionContentAdapter extends BaseQuickAdapter<ClassStatisticsBean.Data.QuestionTypeStatisticsList, BaseViewHolder> {

    public ExamRoomClassReportQuestionContentAdapter(@Nullable List<ClassStatisticsBean.Data.QuestionTypeStatisticsList> data) {
        super(R.layout.item_exam_room_class_report_question_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassStatisticsBean.Data.QuestionTypeStatisticsList item) {
        // All six cells are fetched up front because every bind restyles and rewrites each of
        // them, which recycled rows depend on.
        TextView tvAvgScore = helper.getView(R.id.tv_avg_score);
        TextView tvScoreRate = helper.getView(R.id.tv_score_rate);
        TextView tvMaxScore = helper.getView(R.id.tv_max_score);
        TextView tvMinScore = helper.getView(R.id.tv_min_score);
        TextView tvExcellentRate = helper.getView(R.id.tv_excellent_rate);
        TextView tvBadRate = helper.getView(R.id.tv_bad_rate);

        // Position 0 is treated as the header, so its fields are set raw, with no unit and no "--"
        // fallback.
        if (helper.getLayoutPosition() == 0) {
            tvAvgScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvAvgScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            tvMaxScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvMaxScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            tvMinScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvMinScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            tvScoreRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvScoreRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            tvExcellentRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvExcellentRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            tvBadRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffF0F0F1));
            tvBadRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9A9FA9));

            // Header text comes from the same getters that body rows format, so whatever the first
            // element holds in these fields appears exactly as it is.
            tvAvgScore.setText(item.getAvgScore());
            tvScoreRate.setText(item.getScoreRate());
            tvMaxScore.setText(item.getMaxScore());
            tvMinScore.setText(item.getMinScore());
            tvExcellentRate.setText(item.getExcellentRate());
            tvBadRate.setText(item.getBadRate());


        } else {
            // Body style is reapplied to all six cells so that a holder recycled from the header
            // row loses its gray look.
            tvAvgScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvAvgScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            tvScoreRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvScoreRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            tvMaxScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvMaxScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            tvMinScore.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvMinScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            tvExcellentRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvExcellentRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            tvBadRate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            tvBadRate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3C3F47));

            // Each field is null-checked on its own, so one missing statistic shows "--" without
            // affecting the other cells.
            if (item.getAvgScore() == null) {
                tvAvgScore.setText("--");
            } else {
                // Average, maximum and minimum carry the points suffix 分, while the three rates
                // carry %. For example, if formatDecimalString returns "72.5" for the score rate,
                // that cell shows "72.5%".
                tvAvgScore.setText(MessageFormat.format("{0}分", NumberUtils.formatDecimalString(item.getAvgScore())));
            }

            if (item.getScoreRate() == null) {
                tvScoreRate.setText("--");
            } else {
                tvScoreRate.setText(MessageFormat.format("{0}%", NumberUtils.formatDecimalString(item.getScoreRate())));
            }

            if (item.getMaxScore() == null) {
                tvMaxScore.setText("--");
            } else {
                tvMaxScore.setText(MessageFormat.format("{0}分", NumberUtils.formatDecimalString(item.getMaxScore())));
            }

            if (item.getMinScore() == null) {
                tvMinScore.setText("--");
            } else {
                tvMinScore.setText(MessageFormat.format("{0}分", NumberUtils.formatDecimalString(item.getMinScore())));
            }

            if (item.getExcellentRate() == null) {
                tvExcellentRate.setText("--");
            } else {
                // The rate columns share this pattern; MessageFormat treats the % after {0} as
                // literal text, so only the placeholder is substituted.
                tvExcellentRate.setText(MessageFormat.format("{0}%", NumberUtils.formatDecimalString(item.getExcellentRate())));
            }

            if (item.getBadRate() == null) {
                tvBadRate.setText("--");
            } else {
                // Poor rate is the last cell; adding a column needs a view lookup above and
                // matching style lines in both branches.
                tvBadRate.setText(MessageFormat.format("{0}%", NumberUtils.formatDecimalString(item.getBadRate())));
            }


        }
    }


}
