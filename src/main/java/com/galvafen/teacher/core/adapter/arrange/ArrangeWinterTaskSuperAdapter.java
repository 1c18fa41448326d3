/*
 * Binds holiday homework bags like the plain variant but adds an edit mode. With editMode on, each
 * row shows a select indicator whose icon follows the item's select flag, and the navigation arrow
 * is hidden; with it off, the reverse. The time and date lines are formatted the same way,
 * dividing the expected time by 60 and falling back to "0" on bad input.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;

import java.util.List;

public class ArrangeWinterTaskSuperAdapter extends BaseQuickAdapter<WinterTaskBagListBean.Data.WinterTaskBagListData, BaseViewHolder> {

    /**
     * Defaults to false. setEditMode only stores the value, so callers must notify the adapter for
     * visible rows to switch.
     */
    private boolean editMode;

    public ArrangeWinterTaskSuperAdapter(@Nullable List<WinterTaskBagListBean.Data.WinterTaskBagListData> list) {
        super(R.layout.item_arrange_winter_task_super, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinterTaskBagListBean.Data.WinterTaskBagListData item) {
        TextView tvSelect = helper.getView(R.id.tv_select);
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        if(editMode) {
            tvSelect.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            // The indicator is a left compound drawable on the text view: ic_select when selected,
            // ic_un_select otherwise.
            Drawable drawable = item.isSelect() ? ContextCompat.getDrawable(mContext, R.drawable.ic_select):ContextCompat.getDrawable(mContext, R.drawable.ic_un_select);
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null, null);
        } else {
            tvSelect.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
        }

        String dTime;
        try {
            // For example, an expected time of "45" gives 0.75, shown as minutes after
            // stripTrailingZeros; null or non-numeric input gives "0".
            dTime = String.valueOf(Double.parseDouble(item.getExpectedTime()) / 60);
        } catch (Exception e) {
            e.printStackTrace();
            dTime = "0";
        }

        String timeText = NumberUtils.stripTrailingZeros(dTime);

        helper.setText(R.id.tv_name, item.getHolidayHomeworkName())
                .setText(R.id.tv_plan_time, "预计耗时：" + timeText + "分钟")
                .setText(R.id.tv_homework_count, item.getItemNum() + "个子作业")
                .setText(R.id.tv_start_time, "开始时间：" + DateUtils.formatDateWithGivenPattern(item.getStartTime(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_end_time, "结束时间：" + DateUtils.formatDateWithGivenPattern(item.getEndTime(), "yyyy-MM-dd HH:mm"));

    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
