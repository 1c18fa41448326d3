/*
 * Binds vocabulary entries to rows of item_explain_word. Each row shows the word's name and
 * translation, and shows its introduction, parsed through HtmlUtils.parse, only when the
 * adapter-wide showIntroduce flag is on.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.core.model.bean.FollowBean;

import java.util.List;

public class ExplainWordAdapter extends BaseQuickAdapter<FollowBean.ExplainBean.VocabularyListBean, BaseViewHolder> {

    /**
     * Shared by every row and read on each bind, so rows already on screen keep their old
     * visibility until they are rebound, for example after notifyDataSetChanged.
     */
    private boolean showIntroduce;

    public ExplainWordAdapter(@Nullable List<FollowBean.ExplainBean.VocabularyListBean> data) {
        super(R.layout.item_explain_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean.ExplainBean.VocabularyListBean item) {
        helper.setText(R.id.tv_name, item.getWordName()).setText(R.id.tv_translate, item.getTranslate());
        TextView tvIntroduce = helper.getView(R.id.tv_introduce);
        if (showIntroduce) {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(HtmlUtils.parse(item.getIntroduce()));
        } else {
            // GONE also hides any introduction text left on this recycled view by a previous item.
            tvIntroduce.setVisibility(View.GONE);
        }


    }


    public boolean getShowIntroduce() {
        return showIntroduce;
    }

    public void setShowIntroduce(boolean showIntroduce) {
        this.showIntroduce = showIntroduce;
    }
}
