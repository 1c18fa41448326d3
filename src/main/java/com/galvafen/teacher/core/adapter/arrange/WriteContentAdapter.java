/*
 * Binds each question-type group to a row with a title and a nested list of written questions,
 * choosing the nested adapter by mode: WriteDetailAdapter in detail mode, WriteWrittenAdapter
 * otherwise. hideTitle hides the group icon and title and is also handed to the nested adapter as
 * its type-prefix flag. Flags and listeners are read during binding, so changing them affects rows
 * only when they are next bound. Payload binds update the nested detail adapter row by row instead
 * of rebuilding it.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ItemChildClickListener;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.adapter.write.WriteWrittenAdapter;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.List;

public class WriteContentAdapter extends BaseQuickAdapter<WriteDetailData, BaseViewHolder> {
    private boolean showScore;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private ItemChildClickListener childClickListener;
    private boolean detailMode;
    private boolean hideTitle;

    public WriteContentAdapter(@Nullable List<WriteDetailData> data) {
        super(R.layout.item_write_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteDetailData item) {
        // The title text is set even when it is hidden, so a later bind that shows it never
        // displays a stale group name.
        helper.setText(R.id.tv_title, item.getQuestionsTypeName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (hideTitle) {
            ivIcon.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // The layout position is captured at bind time and passed to child-click callbacks to
        // identify the group; it is not updated if rows move without a rebind.
        final int p = helper.getLayoutPosition();
        RecyclerView rvWritten = helper.getView(R.id.rv_written);
        // A fresh layout manager on every bind keeps a recycled row from carrying over the
        // previous group's layout state.
        rvWritten.setLayoutManager(new LinearLayoutManager(mContext));
        // Recycled rows keep their decorations, so this check stops each bind from adding another
        // 14dp side and 5dp top inset.
        if (rvWritten.getItemDecorationCount() == 0) {
            final int h = AppUtils.dpToPx(14);
            final int v = AppUtils.dpToPx(5);
            rvWritten.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = outRect.left = h;
                    outRect.top = v;
                }
            });
        }
        List<WrittenListBean> list = item.getWrittenList();
        // Detail mode attaches an adapter even for an empty list. The other mode skips an empty
        // list and clears a recycled row's nested adapter.
        if (detailMode) {
            WriteDetailAdapter adapter = new WriteDetailAdapter(list);
            if (childClickListener != null) {
                // Child clicks forward the group position p together with the nested position;
                // item clicks forward only the nested position.
                adapter.setOnItemChildClickListener((adapter2, view, position) -> dispatchChildClick(p, adapter2, view, position));
            }
            if (itemClickListener != null) {
                adapter.setOnItemClickListener((adapter2, view, position) -> dispatchItemClick(adapter2, view, position));
            }
            rvWritten.setAdapter(adapter);
        } else if (ListUtils.isNotEmpty(list)) {
            WriteWrittenAdapter adapter = new WriteWrittenAdapter(list);
            // The nested rows' type-prefix flag mirrors hideTitle.
            adapter.setShowTypePrefix(hideTitle);
            adapter.setOnItemChildClickListener((adapter2, view, position) -> {
                dispatchWrittenChildClick(p, adapter2, view, position);
            });
            if (itemClickListener != null) {
                adapter.setOnItemClickListener((adapter2, view, position) -> {
                    dispatchWrittenItemClick(p, adapter2, view, position);
                });
            }
            rvWritten.setAdapter(adapter);
        } else {
            rvWritten.setAdapter(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload updates expect detail mode: the nested adapter is cast to WriteDetailAdapter,
        // and only the first payload is used, as a WriteDetailData.
        if (ListUtils.isNotEmpty(payloads)) {
            RecyclerView rv = holder.getView(R.id.rv_written);
            WriteDetailAdapter adapter = (WriteDetailAdapter) rv.getAdapter();
            List<WrittenListBean> writtenList = ((WriteDetailData) payloads.get(0)).getWrittenList();
            if (adapter != null && ListUtils.isNotEmpty(writtenList)) {
                for (int i = 0; i < writtenList.size(); i++) {
                    // Each written bean is sent as the payload for its index, so the nested rows
                    // update in place.
                    adapter.notifyItemChanged(i, writtenList.get(i));
                }
            }
        } else {
            // With no payload the full bind runs through convert, which rebuilds the nested
            // adapter.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void dispatchChildClick(int p, BaseQuickAdapter adapter, View view, int position) {
        childClickListener.success(p, adapter, view, position);
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickListener.onItemClick(adapter, view, position);
    }

    private void dispatchWrittenChildClick(int p, BaseQuickAdapter adapter, View view, int position) {
        childClickListener.success(p, adapter, view, position);
    }

    private void dispatchWrittenItemClick(int p, BaseQuickAdapter adapter, View view, int position) {
        itemClickListener.onItemClick(adapter, view, position);
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(ItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }
}
