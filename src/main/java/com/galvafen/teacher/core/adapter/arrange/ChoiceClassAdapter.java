/*
 * Binds choice-class entries to rows showing the school name and how many classes are chosen
 * there. The count is the size of the item's other-class list, which must not be null; for
 * example, three entries show "已选：3个班".
 */
package com.galvafen.teacher.core.adapter.arrange;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ChoiceClassData;

import java.util.List;

public class ChoiceClassAdapter extends BaseQuickAdapter<ChoiceClassData, BaseViewHolder> {

    public ChoiceClassAdapter(@Nullable List<ChoiceClassData> list) {
        super(R.layout.item_choice_class_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceClassData item) {
        helper.setText(R.id.tv_school_name, item.getSchoolName())
                .setText(R.id.tv_select_num, "已选：" + item.getOtherClassDataList().size() + "个班");
    }
}
