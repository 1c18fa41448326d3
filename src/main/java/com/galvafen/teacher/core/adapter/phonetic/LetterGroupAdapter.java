/*
 * Shows each alphabet group as a titled row that holds a nested two-column grid of its words,
 * built by a fresh LetterAdapter on every bind. The group's name becomes the inner adapter's
 * highlight keyword. The listener stored here is handed to each inner adapter, so taps on any word
 * reach one shared handler.
 */
package com.galvafen.teacher.core.adapter.phonetic;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.PhoneticDetailData;
import com.galvafen.teacher.core.widget.GridDividerItemDecoration;

import java.util.List;

public class LetterGroupAdapter extends BaseQuickAdapter<PhoneticDetailData.AlphabetListBean, BaseViewHolder> {

    private OnItemClickListener itemClickListener;

    public LetterGroupAdapter(@Nullable List<PhoneticDetailData.AlphabetListBean> data) {
        super(R.layout.item_letter_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneticDetailData.AlphabetListBean bean) {
        helper.setText(R.id.tvName, bean.getName());
        RecyclerView recycler = helper.getView(R.id.rvLetter);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Rows are recycled, so the divider is added only on first use; adding it on every bind
        // would stack dividers.
        if (recycler.getItemDecorationCount() == 0) {
            recycler.addItemDecoration(new GridDividerItemDecoration(20, 0));
        }
        LetterAdapter adapter = new LetterAdapter(bean.getWordList());
        adapter.setKeyword(bean.getName());
        // Only inner adapters built after setItemClickListener get the listener, so set it before
        // the list binds.
        adapter.setOnItemClickListener(itemClickListener);
        recycler.setAdapter(adapter);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
