/*
 * Binds task rows with the name rendered from HTML, the type, an optional date, a score, a status
 * label and a count of operated students out of the total. The score is a two-color span: the
 * rounded score is colored by its rate against the total, and a fixed-color "/total" suffix
 * follows it. The date line is shown only when showDate is true and the item has a non-empty date.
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
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.core.model.bean.TaskBean;

import java.text.MessageFormat;
import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to false, so dates stay hidden until setShowDate(true) is called and the rows are
     * bound again.
     */
    boolean showDate;

    public TaskListAdapter(@Nullable List<TaskBean.DataBean> data) {
        super(R.layout.item_task_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.DataBean item) {
        helper.setText(R.id.tv_name, HtmlUtils.fromHtml(item.getName()))
                .setText(R.id.tv_task_type, item.getType());
        TextView holderText = helper.getView(R.id.tv_date);
        if (showDate && !TextUtils.isEmpty(item.getDate())) {
            holderText.setVisibility(View.VISIBLE);
            holderText.setText(item.getDate());
        } else {
            holderText.setVisibility(View.GONE);
        }

        TextView scoreView = helper.getView(R.id.tv_score);
        // Items whose flag is "27" show a fixed placeholder instead of the score span.
        if ("27".equals(item.getFlag())) {
            scoreView.setText("-/-");
        } else {
            // The score is rounded to one decimal for display, but the color lookup below uses the
            // raw score and total.
            String stuAvg = String.valueOf(NumberUtils.roundToOneDecimal(item.getScore()));
            String sfWhole = "/" + item.getTotalScore() + "分";
            scoreView.setText(TextSpanUtils.buildSizedColorSpannable(stuAvg, sfWhole,
                    ContextCompat.getColor(mContext, NumberUtils.getRateColorRes(item.getScore(), item.getTotalScore())),
                    ContextCompat.getColor(mContext, R.color.screen_entire),
                    14,14));
        }

        TextView statusTextView = helper.getView(R.id.tv_status);
        // Statuses "1" and "2" get their own label and color. Any other value, null included, gets
        // the not-started label and color.
        if ("1".equals(item.getStatus())) {
            statusTextView.setText("进行中");
            statusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.screen_select));
        } else if ("2".equals(item.getStatus())) {
            statusTextView.setText("已结束");
            statusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.screen_entire));
        } else {
            statusTextView.setText("未开始");
            statusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.enjoy_mark_text_color));
        }

        TextView tv_evaluate = helper.getView(R.id.tv_evaluate);
        // Shows the operated count and the student count, separated by a slash and followed by the
        // person unit.
        tv_evaluate.setText(MessageFormat.format("{0}/{1}人", item.getOperatingCount(), item.getStudentCount()));
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
