/*
 * Shows each question type as a checkbox labelled with the type's name, checked according to the
 * item's check flag.
 */
package com.galvafen.teacher.core.adapter.check;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.QuestionTypeBean;

import java.util.List;

public class CheckQuestionTypeAdapter extends BaseQuickAdapter<QuestionTypeBean.Data, BaseViewHolder> {

    public CheckQuestionTypeAdapter(@Nullable List<QuestionTypeBean.Data> data) {
        super(R.layout.item_check_question_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionTypeBean.Data item) {
        CheckBox typeCB = helper.getView(R.id.typeCB);
        typeCB.setText(item.getName());
        // The state is set on every bind, so a recycled checkbox shows the current item's state
        // rather than the previous row's.
        typeCB.setChecked(item.isCheck());
    }
}
