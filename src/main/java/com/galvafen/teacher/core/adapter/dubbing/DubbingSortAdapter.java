/*
 * Shows one filter group's options as tappable labels styled as selected or not. Selection lives
 * in each bean's select flag, so styling survives rebinding. toggleSelect flips that flag and
 * restyles the label at once without notifying the adapter. Several options can be selected
 * together, because a tap changes only its own option.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.DubbingLabelBean;

import java.util.List;

public class DubbingSortAdapter extends BaseQuickAdapter<DubbingLabelBean.DubbingLabelData.DictListBean, BaseViewHolder> {

    /**
     * When non-empty, this id decides which option looks selected in place of the beans' flags,
     * and no tap handling is attached in that case.
     */
    private String selectedId;

    public DubbingSortAdapter(@Nullable List<DubbingLabelBean.DubbingLabelData.DictListBean> data) {
        super(R.layout.item_dubbing_task_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingLabelBean.DubbingLabelData.DictListBean item) {
        TextView textView = helper.getView(R.id.tv_dubbing_type);
        textView.setText(item.getName());

        if (!TextUtils.isEmpty(selectedId)) {
            if (item.getId().equals(selectedId)) {
                textView.setBackgroundResource(R.drawable.dubbing_bg_sort_selected_style);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            } else {
                textView.setBackgroundResource(R.drawable.dubbing_bg_sort_item_style);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_1A1A1A));
            }
        } else {
            if (item.isSelect()) {
                textView.setBackgroundResource(R.drawable.dubbing_bg_sort_selected_style);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            } else {
                textView.setBackgroundResource(R.drawable.dubbing_bg_sort_item_style);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_1A1A1A));
            }

            // The tap listener is attached only on this branch, where each bean's own flag decides
            // the styling.
            textView.setOnClickListener(v -> {
                toggleSelect(item, textView, v);
            });
        }
    }

    /**
     * Only the tapped bean and its label change; other options keep their state.
     */
    private void toggleSelect(DubbingLabelBean.DubbingLabelData.DictListBean item, TextView textView, View v) {
        if (item.isSelect()) {
            //点击，设置为未选中
            item.setSelect(false);
            textView.setBackgroundResource(R.drawable.dubbing_bg_sort_item_style);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_1A1A1A));
        } else {
            //点击，设置为选中
            item.setSelect(true);
            textView.setBackgroundResource(R.drawable.dubbing_bg_sort_selected_style);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
        }
    }
}
