/*
 * Binds student groups to rows with a name, a colored "共 N 人" count and a selection checkbox. A
 * full bind goes through convert. A bind that carries a payload skips convert and only resets the
 * checked state, leaving the name and count as already drawn.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.SpannableStringBuilder;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public class ArrangeGroupAdapterNew extends BaseQuickAdapter<StudentGroupBean, BaseViewHolder> {

    private OnItemClickListener itemClickListener;

    public ArrangeGroupAdapterNew(@Nullable List<StudentGroupBean> list) {
        super(R.layout.item_arrange_group_new, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroupBean item) {
        // Detail and checkbox taps are reported as child clicks keyed by view id. The checkbox
        // itself only shows whatever isSelect holds at bind time.
        helper.addOnClickListener(R.id.tv_detail).addOnClickListener(R.id.cb_select);

        helper.setText(R.id.tv_class, item.getName());
        TextView tvCount = helper.getView(R.id.tv_count);
        // The count is built as three spans: the prefix and suffix in the bg_select_outer_middle
        // color, and the student count itself in white.
        SpannableStringBuilder spanCount = TextSpanUtils.buildThreeColorSpannable("共", item.getStudentCount(), "人", ContextCompat.getColor(mContext,R.color.bg_select_outer_middle), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext,R.color.bg_select_outer_middle));

        CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setChecked(item.isSelect());

        tvCount.setText(spanCount);


    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // a payload only refreshes the check state
        if (ListUtils.isNotEmpty(payloads)) {
            // Only the first payload is used, and it is cast to StudentGroupBean. Callers must
            // therefore pass the bean as the payload, for example notifyItemChanged(position,
            // bean).
            StudentGroupBean item = (StudentGroupBean) payloads.get(0);
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setChecked(item.isSelect());
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
