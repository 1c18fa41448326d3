/*
 * Binds module-choice rows with the module name and its main photo, which ImageLoader loads into
 * the row's image view on every bind.
 */
package com.galvafen.teacher.core.adapter.task;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;

import java.util.List;

public class TaskTypeChoiceAdapter extends BaseQuickAdapter<ModuleDataBean.ModuleData, BaseViewHolder> {

    public TaskTypeChoiceAdapter(@Nullable List<ModuleDataBean.ModuleData> data) {
        super(R.layout.item_task_type_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleDataBean.ModuleData item) {
        helper.setText(R.id.tv_module_name, item.getName());
        ImageView iv_task_type = helper.getView(R.id.iv_task_type);
        // A load is requested on every bind, so a recycled row asks for its new item's photo.
        ImageLoader.loadImage(mContext, item.getMainPhoto(), iv_task_type);
    }
}
