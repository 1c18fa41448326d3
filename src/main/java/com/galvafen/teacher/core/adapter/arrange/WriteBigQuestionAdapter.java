/*
 * Binds each question-type group to a row that holds a nested list of its written questions, built
 * by a fresh WriteQuestionAdapter on every full bind. In edit mode the row shows a type title, a
 * hint and up/down arrows whose enabled state depends on where the row sits in the list; outside
 * edit mode those views are gone. The flags and listeners set through the setters are read only
 * while binding, so changes reach existing rows only after they are bound again. Payload binds
 * skip this rebuild and push each written bean into the nested adapter already attached.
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
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.text.MessageFormat;
import java.util.List;

public class WriteBigQuestionAdapter extends BaseQuickAdapter<WriteDetailData, BaseViewHolder> {
    private boolean editMode;
    private OnItemClickListener itemClickListener;
    private ItemChildClickListener childClickListener;
    private boolean showScore;

    public WriteBigQuestionAdapter(@Nullable List<WriteDetailData> data) {
        super(R.layout.item_write_question_big, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteDetailData item) {
        // The arrows are registered as child views, so taps on them reach this adapter's
        // OnItemChildClickListener rather than the row's item click.
        helper.addOnClickListener(R.id.iv_up).addOnClickListener(R.id.iv_down);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivUp = helper.getView(R.id.iv_up);
        ImageView ivDown = helper.getView(R.id.iv_down);
        TextView tvHint = helper.getView(R.id.tv_hint);
        // The layout position is captured at bind time and handed to child-click callbacks so the
        // listener knows which group a nested click came from; it is not updated if rows move
        // without being bound again.
        final int p = helper.getLayoutPosition();
        if (editMode) {
            tvTitle.setVisibility(View.VISIBLE);
            ivUp.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            tvTitle.setText(MessageFormat.format("以下是{0}", item.getQuestionsTypeName()));
            // Layout position 1 is treated as the first group and position size as the last, so
            // these checks expect one row ahead of the data. For example, with size 3: p=1
            // disables up, p=3 disables down, p=2 enables both, and a single group disables both.
            int size = getData().size();
            if (size == 1) {
                ivUp.setImageResource(R.drawable.icon_move_up_unable);
                ivUp.setEnabled(false);
                ivDown.setImageResource(R.drawable.icon_move_down_unable);
                ivDown.setEnabled(false);
            } else if (p == 1) {
                ivUp.setImageResource(R.drawable.icon_move_up_unable);
                ivUp.setEnabled(false);
                ivDown.setImageResource(R.drawable.icon_move_down_enable);
                ivDown.setEnabled(true);
            } else if (p == size) {
                ivUp.setImageResource(R.drawable.icon_move_up_enable);
                ivUp.setEnabled(true);
                ivDown.setImageResource(R.drawable.icon_move_down_unable);
                ivDown.setEnabled(false);
            } else {
                ivUp.setImageResource(R.drawable.icon_move_up_enable);
                ivUp.setEnabled(true);
                ivDown.setImageResource(R.drawable.icon_move_down_enable);
                ivDown.setEnabled(true);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            ivUp.setVisibility(View.GONE);
            ivDown.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }
        RecyclerView rvWritten = helper.getView(R.id.rv_written);
        // A new layout manager is set on every bind, so a recycled row never keeps the previous
        // group's layout state.
        rvWritten.setLayoutManager(new LinearLayoutManager(mContext));
        // Recycled rows keep their decorations, so without this check each bind would stack
        // another 14dp side and 5dp top inset onto the nested items.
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
        WriteQuestionAdapter adapter = new WriteQuestionAdapter(list);
        // Sort controls in the nested list follow editMode and its checkboxes follow showScore,
        // copied at bind time.
        adapter.setShowSort(editMode);
        adapter.setDetailData(item);
        adapter.setShowCheckBox(showScore);
        if (childClickListener != null) {
            // Child clicks forward the group position p together with the nested position; item
            // clicks below forward only the nested position.
            adapter.setOnItemChildClickListener((adapter2, view, position) -> dispatchChildClick(p, adapter2, view, position));
        }
        if (itemClickListener != null) {
            adapter.setOnItemClickListener((adapter2, view, position) -> dispatchItemClick(adapter2, view, position));
        }
        rvWritten.setAdapter(adapter);
    }

    private void dispatchChildClick(int p, BaseQuickAdapter adapter, View view, int position) {
        childClickListener.success(p, adapter, view, position);
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickListener.onItemClick(adapter, view, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload means a partial update: only the first payload is used, and it must
        // be a WriteDetailData.
        if (ListUtils.isNotEmpty(payloads)) {
            RecyclerView rv = holder.getView(R.id.rv_written);
            // The nested adapter must be a WriteQuestionAdapter, which convert always installs.
            WriteQuestionAdapter adapter = (WriteQuestionAdapter) rv.getAdapter();
            List<WrittenListBean> writtenList = ((WriteDetailData) payloads.get(0)).getWrittenList();
            if (adapter != null && ListUtils.isNotEmpty(writtenList)) {
                for (int i = 0; i < writtenList.size(); i++) {
                    // Each written bean is passed as the payload for its own index, so the nested
                    // adapter updates those rows without being replaced.
                    adapter.notifyItemChanged(i, writtenList.get(i));
                }
            }
        } else {
            // With no payload the full bind runs through convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(ItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }
}
