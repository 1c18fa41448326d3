/*
 * Binds textbook modules to cards with a remark, a marquee title and a cover image. The card whose
 * id equals selectedId is marked with a visible select badge and the selected background color.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.core.widget.CustomImageView;

import java.util.List;

public class ChoiceBookAdapter extends BaseQuickAdapter<TeachingBean.DataBean.ModuleBean, BaseViewHolder> {

    /**
     * Compared with each item's id through selectedId.equals, so a null item id never matches.
     * setSelectedId does not redraw, so the caller must notify the adapter after changing it.
     */
    private String selectedId = "";

    public ChoiceBookAdapter(@Nullable List<TeachingBean.DataBean.ModuleBean> list) {
        super(R.layout.item_choice_book, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, TeachingBean.DataBean.ModuleBean item) {
        helper.setText(R.id.tv_content, item.getRemark());
        CustomImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvSeries = helper.getView(R.id.tv_book);
        tvSeries.setText(item.getName());
        WriteLibRenderer.setMarqueeText(tvSeries);
        // The cover loads through ImageLoader, with item_book_default_bg passed as the default
        // image resource.
        ImageLoader.loadImage(mContext, item.getMainPhoto(), ivCover, R.drawable.item_book_default_bg);

        TextView tvSelect = helper.getView(R.id.tv_select);
        ConstraintLayout layout = helper.getView(R.id.cl_layout);

        // Each branch sets both badge visibility and background, so recycled cards drop an earlier
        // selection.
        if(selectedId.equals(item.getId())) {
            tvSelect.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_select));
        } else {
            tvSelect.setVisibility(View.GONE);
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gray14));
        }

    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
