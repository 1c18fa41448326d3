/*
 * Lists dubbing filter groups, each with its label name and a three-column grid of options served
 * by a new DubbingSortAdapter on every bind. A spacing decoration is added to each grid only once,
 * so rebinding a recycled row does not stack extra offsets.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.core.model.bean.DubbingLabelBean;

import java.util.List;

public class DubbingScreenAdapter extends BaseQuickAdapter<DubbingLabelBean.DubbingLabelData, BaseViewHolder> {

    public DubbingScreenAdapter(@Nullable List<DubbingLabelBean.DubbingLabelData> data) {
        super(R.layout.item_dubbing_task_screen, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingLabelBean.DubbingLabelData item) {
        helper.setText(R.id.tv_album_title, item.getLabelName());

        RecyclerView recyclerView = helper.getView(R.id.rv_album_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Spacings are converted from dp so gaps keep their size across screen densities.
        int horizontalSpacing = AppUtils.dpToPx(10);
        int topSpacing = AppUtils.dpToPx(20);
        int edgeSpacing = AppUtils.dpToPx(14);
        // The decoration keeps the spacing values captured when it was first added.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.top = topSpacing;
                    // Gives the column in the three-wide grid. Position 5 gives 5 % 3 = 2, the
                    // right column, which gets 10dp left and 14dp right. The left column gets 14dp
                    // left, the middle column 10dp left, and every cell 20dp on top.
                    int position = parent.getChildLayoutPosition(view) % 3;

                    if (position == 2) {
                        outRect.left = horizontalSpacing;
                        outRect.right = edgeSpacing;
                    } else if (position == 0) {
                        outRect.left = edgeSpacing;
                    } else {
                        outRect.left = horizontalSpacing;
                    }
                }
            });
        }

        DubbingSortAdapter dubbingSortAdapter = new DubbingSortAdapter(item.getDictList());
        recyclerView.setAdapter(dubbingSortAdapter);
    }
}
