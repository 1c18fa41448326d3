/*
 * Shows other classes with the class name, a second name field and a CheckBox that mirrors each
 * item's select flag. The check state is set on every bind, so recycled rows never keep a stale
 * check, and changing a selection means updating the item and refreshing the row.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.OtherClassBean;

import java.util.List;

public class OtherClassAdapter extends BaseQuickAdapter<OtherClassBean.OtherClassData, BaseViewHolder> {
    public OtherClassAdapter(@Nullable List<OtherClassBean.OtherClassData> data) {
        super(2131558746, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherClassBean.OtherClassData item) {
        helper.setText(2131363106, item.getClassName())
                .setText(2131363237, item.getName());
        CheckBox checkBox = helper.getView(2131361940);
        checkBox.setChecked(item.isSelect());
    }
}
