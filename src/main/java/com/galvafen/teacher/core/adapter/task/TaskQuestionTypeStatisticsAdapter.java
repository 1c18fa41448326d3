/*
 * Binds one row per question type with the name, total, average, score rate, maximum and minimum
 * taken straight from the bean. After the text is set, the name view is passed to
 * WriteLibRenderer.setMarqueeText on every bind.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.CountPaperScoreBean;

import java.util.List;

public class TaskQuestionTypeStatisticsAdapter extends BaseQuickAdapter<CountPaperScoreBean.DataBean, BaseViewHolder> {

    public TaskQuestionTypeStatisticsAdapter(@Nullable List<CountPaperScoreBean.DataBean> data) {
        super(R.layout.item_task_question_type_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountPaperScoreBean.DataBean item) {
        // Values are shown exactly as the bean returns them, with no unit or formatting added.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_total_score, item.getTotalScore())
                .setText(R.id.tv_average_score, item.getAvgScore())
                .setText(R.id.tv_score_rate, item.getScoreRate())
                .setText(R.id.tv_max, item.getMaxScore())
                .setText(R.id.tv_min, item.getMinScore());
        // This is the same view that received the name above, fetched again so the marquee is
        // applied after its text is in place.
        TextView tvQuestionType = helper.getView(R.id.tv_name);
        WriteLibRenderer.setMarqueeText(tvQuestionType);
    }
}
