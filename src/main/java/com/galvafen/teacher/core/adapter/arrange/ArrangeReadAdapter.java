/*
 * Binds expandable reading items: a marquee title, cleaned content and translation rendered as
 * HTML, a select-all label, a collapsible section, and a nested horizontal list of reading types.
 * The nested adapter is rebuilt on each bind from the item's type list. A tap on a type goes
 * through onReadingTypeSelected to the ExpandSelectListener, carrying the outer item, the tapped
 * type and the row's current position.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ExpandSelectListener;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;

import java.util.List;

public class ArrangeReadAdapter extends BaseQuickAdapter<ExpandBean.ExpandData, BaseViewHolder> {

    private ExpandSelectListener selectListener;

    public ArrangeReadAdapter(@Nullable List<ExpandBean.ExpandData> list) {
        super(R.layout.item_arrange_expand_oral, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandBean.ExpandData item) {
        // Select-all, expand and play taps are child clicks handled by the adapter's child click
        // listener. The labels below only reflect the bean's isSelectAll and isShowContent flags
        // at bind time.
        helper.addOnClickListener(R.id.tv_select_all).addOnClickListener(R.id.tv_expand).addOnClickListener(R.id.iv_play);

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getShortName());
        WriteLibRenderer.setMarqueeText(tvTitle);

        TextView tvTitleContent = helper.getView(R.id.tv_content);
        TextView tvTranslate = helper.getView(R.id.tv_translate);

        String content = item.getContent();
        if(!TextUtils.isEmpty(content)) {

            // Content is normalized and trimmed first, then every '#' and carriage return is
            // removed before HTML parsing. Empty or null content clears the view, so a recycled
            // row shows no old text.
            content = StringUtils.normalizeText(content);
            content = StringUtils.trimText(content);
            content = content.replaceAll("#","");
            content = content.replaceAll("\r","");

            tvTitleContent.setText(HtmlUtils.parse(StringUtils.nullToEmpty(content)));
        } else {
            tvTitleContent.setText("");
        }

        String translate = item.getTranslate();
        if(!TextUtils.isEmpty(translate)) {

            // The translation drops '#' and carriage returns before trimming, the reverse of the
            // content's order, and is then parsed as HTML.
            translate = translate.replaceAll("#","");
            translate = translate.replaceAll("\r","");

            translate = StringUtils.trimText(translate);
            tvTranslate.setText(HtmlUtils.parse(StringUtils.nullToEmpty(translate)));

        } else {
            tvTranslate.setText("");
        }

        TextView tvAllSelected = helper.getView(R.id.tv_select_all);
        // The label names the action a tap will take: "全不选" (select none) when all are selected,
        // otherwise "全选" (select all).
        if (item.isSelectAll()) {
            tvAllSelected.setText("全不选");
        } else {
            tvAllSelected.setText("全选");
        }


        TextView tvExpand = helper.getView(R.id.tv_expand);

        ConstraintLayout zslh = helper.getView(R.id.zslh_layout);

        // isShowContent drives both the zslh section's visibility and the expand label with its
        // trailing icon, so the two always agree.
        if (item.isShowContent()) {
            zslh.setVisibility(View.VISIBLE);
            tvExpand.setText("收起");
            tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_back_label), null);
        } else {
            zslh.setVisibility(View.GONE);
            tvExpand.setText("展开内容");
            tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_expand), null);
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // A new adapter is built on each bind, so the chips always reflect the item's current type
        // list.
        ReadingTypeAdapter2 adapter = new ReadingTypeAdapter2(item.getTypeList());
        adapter.setOnItemClickListener((adapter1, view, position) ->
                onReadingTypeSelected(item, helper, adapter1, view, position));

        recyclerView.setAdapter(adapter);
    }

    public void setSelectListener(ExpandSelectListener listener){
        selectListener = listener;
    }

    /**
     * The position is read with helper.getLayoutPosition() at tap time, and the type is cast to
     * ReadingTypeBean. selectListener must be set before any type is tapped.
     */
    private void onReadingTypeSelected(ExpandBean.ExpandData item, BaseViewHolder helper, BaseQuickAdapter adapter1, View view, int position) {
        selectListener.onSelect(item, (ReadingTypeBean) item.getTypeList().get(position), helper.getLayoutPosition());
    }
}
