/*
 * Binds each student's progress on a task: name, rank badge, score, activity rate and a
 * finish-time or reminder cell. Ranks 1 to 3 get their own badge shapes, and other ranks get a
 * lighter font and no background. An expire value of "1" replaces the rank with a red label. The
 * finish rate picks one of three layouts: finished, partly done or not started. The task type and
 * the class average are adapter-wide and should be set before binding.
 */
package com.galvafen.teacher.core.adapter.task;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.text.MessageFormat;
import java.util.List;

public class StudentSituationAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    /**
     * Compared as a string. Null or any value other than "27" and "30" keeps the default layout,
     * and "27" or "30" hides the detail arrow.
     */
    private String taskType;
    /**
     * The class average is passed with each score to NumberUtils.getRateColorRes to pick the score
     * colour. It stays 0.0 until setAverageScore is called.
     */
    private double averageScore;

    public StudentSituationAdapter(@Nullable List<StudentBean> data) {
        super(R.layout.item_student_situation_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // The real name wins; the other name is used only when the real name is null or empty.
        helper.setText(R.id.tv_student_name, TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
        TextView orderView = helper.getView(R.id.tv_rank);
        TextView orderBgView = helper.getView(R.id.tv_rank_bg);

        int order = item.getRank();
        // 0 means no background, and setBackgroundResource(0) applies it to any rank other than 1,
        // 2 or 3.
        int bgRes = 0;
        int fontColor = ContextCompat.getColor(mContext, R.color.purpleish_blue);
        switch (order) {
            case 1:
                bgRes = R.drawable.shape_top_first;
                break;
            case 2:
                bgRes = R.drawable.shape_top_second;
                break;
            case 3:
                bgRes = R.drawable.shape_top_third;
                break;
            default:
                fontColor = ContextCompat.getColor(mContext, R.color.light_purpleish_blue);
                break;
        }
        if ("1".equals(item.getExpire())) {
            orderView.setText(StringUtils.getString(R.string.title_expire));
            orderView.setTextColor(ContextCompat.getColor(mContext, R.color.reddish_pink));
            orderBgView.setBackgroundResource(0);
        } else {
            orderView.setText(String.valueOf(order));
            orderView.setTextColor(fontColor);
            orderBgView.setBackgroundResource(bgRes);
        }

        TextView scoreView = helper.getView(R.id.tv_score_rate);
        TextView rateView = helper.getView(R.id.tv_everyday_rate);

        TextView checkView = helper.getView(R.id.tv_check_detail);

        ImageView imageView = helper.getView(R.id.iv_arrow);

        double finishRate = item.getFinishRate();
        // A rate of 100 or more counts as finished. For example, 100.0 shows the score, the active
        // rate with a percent sign and the finish time as MM/dd HH:mm.
        if (finishRate >= 100) {
            scoreView.setText(MessageFormat.format("{0}分", item.getScoreRate()));
            scoreView.setTextColor(ContextCompat.getColor(mContext, NumberUtils.getRateColorRes(item.getScoreRate(), averageScore)));

            rateView.setText(MessageFormat.format("{0}%", item.getActiveRate()));

            // Setting the paint flags to only FILTER_BITMAP_FLAG clears the underline that the
            // unfinished branch may have left on a recycled view.
            checkView.getPaint().setFlags(Paint.FILTER_BITMAP_FLAG);
            checkView.setTextColor(ContextCompat.getColor(mContext, R.color.light_purpleish_blue));
            checkView.setText(DateUtils.formatDateWithPattern(item.getFinishTime(), "MM/dd HH:mm"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            if (finishRate > 0) {
                rateView.setText(MessageFormat.format("{0}%", item.getActiveRate()));
                scoreView.setText(MessageFormat.format("{0}分", item.getScoreRate()));
                scoreView.setTextColor(ContextCompat.getColor(mContext, NumberUtils.getRateColorRes(item.getScoreRate(), averageScore)));
            } else {
                rateView.setText("-");
                scoreView.setText("-");
                scoreView.setTextColor(ContextCompat.getColor(mContext, R.color.light_purpleish_blue));
            }

            // The cell is underlined and shows the reminder label. Its child-click listener is
            // registered only in this branch.
            checkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            checkView.setText("催交作业");
            checkView.setTextColor(ContextCompat.getColor(mContext, R.color.reddish_pink));

            imageView.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_check_detail);
        }
        if ("27".equals(taskType) || "30".equals(taskType)) {
            imageView.setVisibility(View.GONE);
        }
        // task type "27" shows time spent instead of score
        if ("27".equals(taskType)) {
            scoreView.setVisibility(View.GONE);
            int waste = item.getWasteTime();
            // The value is multiplied by 1000 before formatDuration, so 90 becomes 90000. Zero or
            // a negative value shows "-".
            rateView.setText(waste > 0 ? DateUtils.formatDuration(waste * 1000) : "-");
        }
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }
}
