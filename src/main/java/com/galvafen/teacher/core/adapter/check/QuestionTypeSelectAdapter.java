/*
 * Binds each scoring group to one text label showing its question type name, styled as checked or
 * unchecked from the item's own isCheck flag.
 */
package com.galvafen.teacher.core.adapter.check;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ScoringGroup;

import java.util.List;

public class QuestionTypeSelectAdapter extends BaseQuickAdapter<ScoringGroup, BaseViewHolder> {


    public QuestionTypeSelectAdapter(@Nullable List<ScoringGroup> data) {
        super(R.layout.item_question_type_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoringGroup item) {
        TextView tvType = helper.getView(R.id.tvType);
        tvType.setText(item.getQuestionTypeName());
        // Checked labels get the check background, colorText1 and bold; others get the date
        // background, colorTextTitle1 and normal weight. Changing a selection therefore means
        // updating the item's flag and rebinding the row.
        if (item.isCheck()) {
            tvType.setBackgroundResource(R.drawable.shape_check_question_type_bg);
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.colorText1));
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvType.setBackgroundResource(R.drawable.shape_check_question_date_bg);
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextTitle1));
            tvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
