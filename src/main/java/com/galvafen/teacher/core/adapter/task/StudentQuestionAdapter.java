/*
 * Binds each question of a student statistics report to a text button. The button shows the
 * question name and its score formatted to one decimal place, followed by the 分 suffix. Its style
 * follows the item's selection flag: selected rows are purple-blue at 16sp bold, and the rest are
 * grey at 15sp normal.
 */
package com.galvafen.teacher.core.adapter.task;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.StudentStatsReport.Data.Questions;

import java.text.MessageFormat;
import java.util.List;

public class StudentQuestionAdapter extends BaseQuickAdapter<Questions, BaseViewHolder> {

    public StudentQuestionAdapter(@Nullable List<Questions> data) {
        super(R.layout.item_student_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Questions item) {
        TextView questionBtn = helper.getView(R.id.tv_question_btn);
        questionBtn.setText(MessageFormat.format("{0}：{1}分", item.getQuestionName(), NumberUtils.formatOneDecimal(item.getQuestionScore())));

        // Both branches set colour, size and typeface, because a recycled view keeps the previous
        // row's style; leaving out any one of these assignments lets it carry over to other rows.
        if (item.isSelect()) {
            questionBtn.setTextColor(ContextCompat.getColor(mContext, R.color.light_purpleish_blue));
            questionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            questionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            questionBtn.setTextColor(ContextCompat.getColor(mContext, R.color.light_slate_grey));
            questionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            questionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
