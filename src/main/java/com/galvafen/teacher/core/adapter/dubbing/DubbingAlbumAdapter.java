/*
 * Lists dubbing albums as collapsible sections, each with a nested list built by
 * DubbingAlbumListAdapter. Callers set the type and both click listeners before rows are bound,
 * because each full bind copies them into a fresh inner adapter. Partial refreshes arrive as
 * payloads: a DataBean payload only opens or closes the section, and any other payload redraws the
 * nested row stored by setListPosition.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;

import java.util.List;

public class DubbingAlbumAdapter extends BaseQuickAdapter<DubbingAlbumBean.DataBean, BaseViewHolder> {

    /**
     * Index in the nested list that is redrawn for a non-DataBean payload; it must be set before
     * notifying with such a payload.
     */
    private int listPosition;
    /**
     * Passed to each nested adapter, which uses it with an item id to decide whether that item is
     * checked.
     */
    private String type = "1";
    private OnItemChildClickListener itemChildClickListener;
    private OnItemClickListener itemClickListener;

    public DubbingAlbumAdapter(@Nullable List<DubbingAlbumBean.DataBean> data) {
        super(R.layout.item_dubbing_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingAlbumBean.DataBean item) {
        TextView tvAlbumTitle = helper.getView(R.id.tv_album_title);
        tvAlbumTitle.setText(item.getAlbumName());

        RecyclerView rvAlbumList = helper.getView(R.id.rv_album_list);
        showFolding(helper, item.isShow());
        // With no items, the adapter is cleared so a recycled row does not keep showing a previous
        // album's list. Nested scrolling is turned off so the inner list moves with the outer one.
        if (ListUtils.isNotEmpty(item.getRepeatAfterList())) {
            rvAlbumList.setLayoutManager(new LinearLayoutManager(mContext));
            DubbingAlbumListAdapter dubbingAlbumListAdapter = new DubbingAlbumListAdapter(item.getRepeatAfterList());
            dubbingAlbumListAdapter.setType(type);
            dubbingAlbumListAdapter.setOnItemClickListener(itemClickListener);
            dubbingAlbumListAdapter.setOnItemChildClickListener(itemChildClickListener);
            rvAlbumList.setAdapter(dubbingAlbumListAdapter);
            rvAlbumList.setNestedScrollingEnabled(false);
        } else {
            rvAlbumList.setAdapter(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and an empty payload list falls through to a full bind
        // through convert.
        if (ListUtils.isNotEmpty(payloads)) {
            Object object = payloads.get(0);

            RecyclerView rvAlbumList = holder.getView(R.id.rv_album_list);
            if (object instanceof DubbingAlbumBean.DataBean) {
                DubbingAlbumBean.DataBean dataBean = (DubbingAlbumBean.DataBean) payloads.get(0);
                showFolding(holder, dataBean.isShow());
            } else {
                // This branch relies on the nested adapter installed by convert and refreshes only
                // the row at listPosition.
                DubbingAlbumListAdapter dubbingAlbumListAdapter = (DubbingAlbumListAdapter) rvAlbumList.getAdapter();
                dubbingAlbumListAdapter.notifyItemChanged(listPosition);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Open sections show the divider and the list with an up arrow. Closed sections hide the list
     * entirely, keep the divider's space by making it invisible, and show a down arrow.
     */
    private void showFolding(BaseViewHolder holder, boolean show) {
        TextView tvAlbumTitle = holder.getView(R.id.tv_album_title);
        RecyclerView rvAlbumList = holder.getView(R.id.rv_album_list);
        View line = holder.getView(R.id.line);
        if (show) {
            line.setVisibility(View.VISIBLE);
            rvAlbumList.setVisibility(View.VISIBLE);
            tvAlbumTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.arrow_up), null);
        } else {
            line.setVisibility(View.INVISIBLE);
            rvAlbumList.setVisibility(View.GONE);
            tvAlbumTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.arrow_down), null);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }
}
