/*
 * Binds paper type chips. Each chip shows the item name and switches between two text colors and
 * two backgrounds according to the item's isSelect flag. Selection is held per item, so the host
 * flips flags and refreshes rows to move the highlight. Both branches set both attributes, so
 * recycled views never keep the other state.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;

import java.util.List;

public class PaperTypeAdapter extends BaseQuickAdapter<PaperModuleBean.PaperModuleData.PaperModuleListBean, BaseViewHolder> {
    public PaperTypeAdapter(@Nullable List<PaperModuleBean.PaperModuleData.PaperModuleListBean> data) {
        super(2131558748, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperModuleBean.PaperModuleData.PaperModuleListBean item) {
        TextView typeTv = helper.getView(2131363126);
        typeTv.setText(item.getName());
        if (item.isSelect()) {
            typeTv.setTextColor(ContextCompat.getColor(mContext, 2131099704));
            typeTv.setBackgroundResource(2131230996);
        } else {
            typeTv.setTextColor(ContextCompat.getColor(mContext, 2131099751));
            typeTv.setBackgroundResource(2131230992);
        }
    }
}
