/*
 * Binds holiday homework bags to rows showing the name, expected time in minutes, the sub-homework
 * count, and start and end times formatted as "yyyy-MM-dd HH:mm".
 */
package com.galvafen.teacher.core.adapter.arrange;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;

import java.util.List;

public class ArrangeWinterTaskAdapter extends BaseQuickAdapter<WinterTaskBagListBean.Data.WinterTaskBagListData, BaseViewHolder> {

    public ArrangeWinterTaskAdapter(@Nullable List<WinterTaskBagListBean.Data.WinterTaskBagListData> list) {
        super(R.layout.item_arrange_winter_task, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinterTaskBagListBean.Data.WinterTaskBagListData item) {
        String dTime;
        try {
            // The expected time is divided by 60, so "90" gives 1.5. String.valueOf on a double
            // always keeps a fraction digit, so "120" gives "2.0" before stripTrailingZeros. Null
            // or non-numeric input is caught and shown as "0", so the row still binds.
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
}
