/*
 * Lists question types as check boxes, each labeled with its type's name and checked from the
 * item's own check flag.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ScoringGroup;

import java.util.List;

/**
 * 描述： 题型
 */
public class QuestionTypeAdapter extends BaseQuickAdapter<ScoringGroup, BaseViewHolder> {

    /**
     * Held for callers through its getter and setter; the check box state shown on each row comes
     * from that row's item.
     */
    private int checkedPosition;

    public QuestionTypeAdapter(@Nullable List<ScoringGroup> data) {
        super(R.layout.item_question_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoringGroup item) {
        CheckBox cbSubjectName = helper.getView(R.id.cbQuestionType);
        cbSubjectName.setText(item.getQuestionTypeName());
        // No listener is attached, so setting the state on a recycled box triggers nothing here.
        cbSubjectName.setChecked(item.isCheck());
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
