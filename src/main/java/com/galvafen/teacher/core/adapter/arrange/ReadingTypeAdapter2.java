/*
 * Shows each ReadingTypeBean as a single check box whose own label carries the name and whose
 * checked state copies isSelect. The box is only set from the bean here, and no listener writes
 * its state back.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;

import java.util.List;

public class ReadingTypeAdapter2 extends BaseQuickAdapter<ReadingTypeBean, BaseViewHolder> {

    public ReadingTypeAdapter2(@Nullable List<ReadingTypeBean> data) {
        super(2131558753, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReadingTypeBean item) {
        CheckBox checkBox = helper.getView(2131361930);
        checkBox.setText(item.getName());
        checkBox.setChecked(item.isSelect());
    }
}
