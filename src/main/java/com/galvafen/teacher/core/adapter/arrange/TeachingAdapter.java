/*
 * Binds teaching module entries with a scrolling name, a remark and a main photo loaded through
 * ImageLoader, and registers one child view for clicks. The bind is split so that a partial
 * refresh, one that carries a payload, goes only through bindExtra with the first payload as the
 * module instead of redoing the whole row.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.core.widget.CustomImageView;

import java.util.List;

public class TeachingAdapter extends BaseQuickAdapter<TeachingBean.DataBean.ModuleBean, BaseViewHolder> {

    protected TeachingAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingBean.DataBean.ModuleBean item) {
        helper.addOnClickListener(2131363051);

        TextView nameTv = (TextView) helper.getView(2131363237);
        nameTv.setText(item.getName());
        WriteLibRenderer.setMarqueeText(nameTv);

        helper.setText(2131363318, item.getRemark());

        CustomImageView imageView = (CustomImageView) helper.getView(2131362351);
        ImageLoader.loadImage(mContext, item.getMainPhoto(), imageView);

        bindExtra(helper, item);
    }

    private void bindExtra(BaseViewHolder holder, TeachingBean.DataBean.ModuleBean item) {
        TextView readingTv = (TextView) holder.getView(2131363051);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update: the first payload must be a ModuleBean,
        // and the full convert path is skipped. An empty list falls back to the normal bind.
        if (ListUtils.isNotEmpty(payloads)) {
            bindExtra(holder, (TeachingBean.DataBean.ModuleBean) payloads.get(0));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
