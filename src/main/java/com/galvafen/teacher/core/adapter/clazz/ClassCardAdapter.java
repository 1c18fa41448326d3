/*
 * Fills each row of a student card list with a row number, a display name, a card label and the
 * expiry date, choosing the label and colors from whether the expiry lies after now and whether
 * the card is paid.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.core.model.bean.StudentCardBean;

import java.util.List;

public class ClassCardAdapter extends BaseQuickAdapter<StudentCardBean.DataBean, BaseViewHolder> {
    public ClassCardAdapter(@Nullable List<StudentCardBean.DataBean> data) {
        super(2131558695, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCardBean.DataBean item) {
        // Numbering is the layout position plus one, so the first row reads 1; an empty real name
        // falls back to getName.
        helper.setText(2131363314, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(2131363237, TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName());
        TextView tvCardType = helper.getView(2131363090);
        TextView tvDate = helper.getView(2131363181);

        String time = item.getExpireAt();
        // Only a positive difference counts as unexpired; zero or negative shows the expired
        // label. Each branch sets both views' colors because recycled rows would otherwise keep
        // the previous row's style.
        if (DateUtils.diffFromNowWithPattern("yyyy-MM-dd",time) > 0) {
            if (item.isPaid()) {
                tvCardType.setTextColor(ContextCompat.getColor(mContext,2131099723));
                tvCardType.setText("正式卡");
                tvDate.setTextColor(ContextCompat.getColor(mContext,2131099723));
            } else {
                tvCardType.setTextColor(ContextCompat.getColor(mContext,2131099704));
                tvCardType.setText("体验卡");
                tvDate.setTextColor(ContextCompat.getColor(mContext,2131099704));
            }
        } else {
            tvCardType.setTextColor(ContextCompat.getColor(mContext,2131099772));
            tvCardType.setText("已过期");
            tvDate.setTextColor(ContextCompat.getColor(mContext,2131099772));
        }
        tvDate.setText(time);
    }
}
