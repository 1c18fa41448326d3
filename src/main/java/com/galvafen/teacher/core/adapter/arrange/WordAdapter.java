/*
 * Lists words by name with a check box that mirrors each word's select flag, and sends taps on one
 * child view to the adapter's child-click listener. The check box is only set from the bean.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.WordBean;

import java.util.List;

public class WordAdapter extends BaseQuickAdapter<WordBean.WordData, BaseViewHolder> {

    public WordAdapter(@Nullable List<WordBean.WordData> data) {
        super(2131558787, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WordBean.WordData item) {
        helper.setText(2131363435, item.getName()).addOnClickListener(2131363045);
        ((CheckBox) helper.getView(2131361923)).setChecked(item.isSelect());
    }
}
