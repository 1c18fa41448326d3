/*
 * Lists ModuleData names and gives the row whose id equals selectedId a separate color in bold,
 * while other rows get the normal color and style. The constructor is protected and passes layout
 * 0, so a subclass or code in this package must create the adapter.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.ModuleData;

public class ModuleContentAdapter extends BaseQuickAdapter<ModuleData, BaseViewHolder> {
    private String selectedId;

    protected ModuleContentAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleData item) {
        TextView moduleNameTv = helper.getView(2131363126);
        moduleNameTv.setText(item.getName());
        // The item id is the receiver of equals, so a null selectedId leaves every row in the
        // normal style. A null item id would throw instead.
        if (item.getId().equals(selectedId)) {
            moduleNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099733));
            moduleNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            moduleNameTv.setTextColor(ContextCompat.getColor(mContext, 2131099751));
            moduleNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
