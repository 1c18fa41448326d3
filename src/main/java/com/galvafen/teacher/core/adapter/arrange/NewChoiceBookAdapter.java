/*
 * Binds book rows: each shows its name and its main photo, which is loaded through ImageLoader
 * with an extra drawable resource argument. A background frame is shown only on the row whose id
 * equals selectedId. selectedId is assigned in the constructor and is the receiver of equals, so a
 * null item id hides the frame instead of throwing.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.core.widget.CustomImageView;

import java.util.List;

public class NewChoiceBookAdapter extends BaseQuickAdapter<PaperModuleBean.PaperModuleData.PaperModuleListBean, BaseViewHolder> {

    private String selectedId;

    public NewChoiceBookAdapter(@Nullable List<PaperModuleBean.PaperModuleData.PaperModuleListBean> data) {
        super(2131558744, data);
        selectedId = "";
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperModuleBean.PaperModuleData.PaperModuleListBean item) {
        CustomImageView bookCiv = helper.getView(2131362440);
        TextView nameTv = helper.getView(2131363364);
        nameTv.setText(item.getName());
        ImageLoader.loadImage(mContext, item.getMainPhoto(), bookCiv, 2131230982);
        FrameLayout flBackground = helper.getView(2131362270);
        // GONE removes the frame from layout on unselected rows. Setting visibility in both
        // branches clears whatever state a recycled view carried.
        if (selectedId.equals(item.getId())) {
            flBackground.setVisibility(View.VISIBLE);
        } else {
            flBackground.setVisibility(View.GONE);
        }
    }
}
