/*
 * Binds ModelByChannelData rows, setting each name as text and passing the main photo to
 * ImageLoader for the row's image view. No selection state or click registration exists here, so
 * any click handling comes from listeners the host sets on the adapter.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;

import java.util.List;

public class ModuleAdapter extends BaseQuickAdapter<ModelByChannelBean.ModelByChannelData, BaseViewHolder> {
    public ModuleAdapter(@Nullable List<ModelByChannelBean.ModelByChannelData> data) {
        super(2131558741, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelByChannelBean.ModelByChannelData item) {
        helper.setText(2131363233, item.getName());
        ImageView itemTypeIv = helper.getView(2131362426);
        ImageLoader.loadImage(mContext, item.getMainPhoto(), itemTypeIv);
    }
}
