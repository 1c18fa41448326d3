/*
 * Binds one card from a student's detail record to a list row, putting its name in the title and
 * choosing a status label from the card's expire flag. The class is marked deprecated, and its
 * only constructor is protected.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.StudentDetailBean;

/**
 * 描述: 学生课卡列表Adapter
 */
@Deprecated
public class StudentCardAdapter extends BaseQuickAdapter<StudentDetailBean.StudentDetailData.CardListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, StudentDetailBean.StudentDetailData.CardListBean item) {
        helper.setText(R.id.tv_card_title, item.getName());
        TextView tvStatus = helper.getView(R.id.tv_card_status);

        // Only the exact string "1" counts as expired; null or any other value shows the card as
        // in use.
        if ("1".equals(item.getExpire())){
            tvStatus.setText("已过期");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.alert));
        }else {
            tvStatus.setText("使用中");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        }
    }

    protected StudentCardAdapter() {
        super(0);
    }
}
