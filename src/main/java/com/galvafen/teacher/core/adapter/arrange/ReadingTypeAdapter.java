/*
 * Binds each ReadingTypeBean into one list row, putting its text and its name into two text views
 * and copying its select flag onto a check box. The row only reflects the bean; nothing here
 * writes a click back into it.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;

import java.util.List;

public class ReadingTypeAdapter extends BaseQuickAdapter<ReadingTypeBean, BaseViewHolder> {

    public ReadingTypeAdapter(@Nullable List<ReadingTypeBean> data) {
        super(2131558752, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReadingTypeBean item) {
        helper.setText(2131363406, item.getText());
        ((TextView) helper.getView(2131363126)).setText(item.getName());
        ((CheckBox) helper.getView(2131361940)).setChecked(item.isSelect());
    }
}
