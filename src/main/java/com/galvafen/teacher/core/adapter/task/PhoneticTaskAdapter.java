/*
 * Binds one phonetic item row with its name and a select toggle whose left icon shows the item's
 * selected state. Taps on the toggle go to the adapter's child click listener. The adapter keeps
 * no selection of its own, so the host updates the item and refreshes the row.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.PhoneticBean;

import java.util.List;

public class PhoneticTaskAdapter extends BaseQuickAdapter<PhoneticBean.PhoneticData, BaseViewHolder> {
    public PhoneticTaskAdapter(@Nullable List<PhoneticBean.PhoneticData> data) {
        super(R.layout.item_task_phonetic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneticBean.PhoneticData item) {
        helper.addOnClickListener(R.id.tvSelect);
        TextView name = helper.getView(R.id.tvName);
        name.setText(item.getName());
        TextView label = helper.getView(R.id.tvSelect);
        if (item.isSelected()) {
            label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_study_selected), null, null, null);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_study_unselected), null, null, null);
        }
    }
}
