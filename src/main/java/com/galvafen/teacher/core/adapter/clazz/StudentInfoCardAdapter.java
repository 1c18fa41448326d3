/*
 * Fills each row of a student's card list from item_student_info_card with the card name, a type
 * label driven by the paid flag, and the expiry date whose colour follows the expire flag. Each
 * branch sets both text and colour, so a recycled row never keeps an earlier card's styling.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentDetailBean;

import java.util.List;

public class StudentInfoCardAdapter extends BaseQuickAdapter<StudentDetailBean.StudentDetailData.CardListBean, BaseViewHolder> {

    public StudentInfoCardAdapter(@Nullable List<StudentDetailBean.StudentDetailData.CardListBean> data) {
        super(R.layout.item_student_info_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentDetailBean.StudentDetailData.CardListBean item) {
        helper.setText(R.id.tv_student_info_card_name, item.getName());

        TextView tvCardType = helper.getView(R.id.tv_student_info_card_type);
        // Paid cards read as formal cards in blue, and every unpaid card reads as a trial card in
        // orange.
        if (item.isPaid()) {
            tvCardType.setText("正式卡");
            tvCardType.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        } else {
            tvCardType.setText("体验卡");
            tvCardType.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
        }

        TextView tvExpireDate = helper.getView(R.id.tv_student_info_card_date);
        tvExpireDate.setText(item.getVipExpireDateStr());

        // Only the exact string "1" turns the date red; null or any other value keeps it blue.
        if ("1".equals(item.getExpire())) {
            tvExpireDate.setTextColor(ContextCompat.getColor(mContext, R.color.alert));
        } else {
            tvExpireDate.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        }
    }
}
