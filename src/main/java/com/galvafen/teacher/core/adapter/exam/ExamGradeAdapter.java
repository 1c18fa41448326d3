/*
 * Renders grade options as text chips. The chip whose key equals the stored selectedKey gets the
 * selected text color and background, and every other chip gets the gray style.
 */
package com.galvafen.teacher.core.adapter.exam;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

/**
 * 年级列表
 */
public class ExamGradeAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

    private String selectedKey;

    public ExamGradeAdapter(@Nullable List<KeyValue> data) {
        super(R.layout.item_exam_grade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        TextView text = helper.getView(R.id.tv_title);
        text.setText(item.getKey());


        // Comparison uses equals on the item key, so a null selectedKey highlights nothing and
        // several items sharing one key would all highlight.
        if (item.getKey().equals(selectedKey)) {
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFFFF));
            text.setBackgroundResource(R.drawable.bg_grade_select);
        } else {
            text.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8b8c96));
            text.setBackgroundResource(R.drawable.bg_grade_gray);
        }


    }


    /**
     * Only stores the key; the list has to be rebound for the highlight to move to another chip.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }
}
