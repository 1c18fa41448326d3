/*
 * Binds a student row in a class detail list: name, a card cell pairing card type with expiry
 * date, and the examinee number or an unbound label. An empty login time picks a plain
 * single-color style; otherwise the card cell and examinee number get their own colors, with the
 * card cell drawn as multi-colored spans.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.text.MessageFormat;
import java.util.List;

public class ClassDetailsNewAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public ClassDetailsNewAdapter(@Nullable List<StudentBean> data) {
        super(2131558696, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(2131363237, TextUtils.isEmpty(item.getRealName()) ? item.getLoginAccount() : item.getRealName());
        TextView tvName = helper.getView(2131363237);
        TextView tvCard = helper.getView(2131363088);
        TextView tvExamineeId = helper.getView(2131363167);
        String  expired = item.getExpire();
        // Dashes become dots and only the part before the first space is kept, so "yyyy-MM-dd
        // HH:mm" displays as "yyyy.MM.dd".
        String time = item.getExpireAt().replace("-",".");
        String examineeId = item.getExamineeNum();


        String[] dateTime = time.split(" ");
        // split drops trailing empty strings, so an expiry made only of spaces yields an empty
        // array; the check then keeps time as it is instead of indexing past the end.
        if (dateTime.length > 0) {
            time = dateTime[0];
        }
        ConstraintLayout layout = helper.getView(2131361996);
        // An empty login time selects the muted style, where card, name and examinee number share
        // one color and the card text is plain.
        if ((TextUtils.isEmpty(item.getLoginTime()))) {
            layout.setBackgroundColor(ContextCompat.getColor(mContext,2131099798));
            tvCard.setTextColor(ContextCompat.getColor(mContext,2131099756));
            tvName.setTextColor(ContextCompat.getColor(mContext,2131099756));
            tvExamineeId.setTextColor(ContextCompat.getColor(mContext,2131099756));

            // An expire value of "1" replaces the card type with the expired label; any other
            // value, null included, shows the paid or trial label chosen by isPaid() == 1.
            if ("1".equals(expired)) {
                tvCard.setText(MessageFormat.format("已过期/{0}",time));
            } else {
                tvCard.setText(MessageFormat.format("{0}/{1}",item.isPaid() == 1 ? "正式卡":"体验卡",time));
            }

            if (TextUtils.isEmpty(examineeId)) {
                tvExamineeId.setText("未绑定");
            } else {
                tvExamineeId.setText(examineeId);
            }
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(mContext,2131099713));
            tvName.setTextColor(ContextCompat.getColor(mContext,2131099733));
            // Here the card text is a three-part spannable of type, slash and date, each with its
            // own color, so no plain text color is set on tvCard.
            if ("1".equals(expired)) {
                tvCard.setText(TextSpanUtils.buildThreeColorSpannable("已过期","/",time, ContextCompat.getColor(mContext,2131099772),ContextCompat.getColor(mContext,2131099751),ContextCompat.getColor(mContext,2131099772)));
            } else {
                int type = item.isPaid() == 1 ?  ContextCompat.getColor(mContext,2131099723) : ContextCompat.getColor(mContext,2131099704);
                tvCard.setText(TextSpanUtils.buildThreeColorSpannable(item.isPaid() == 1 ? "正式卡":"体验卡","/",time, type,ContextCompat.getColor(mContext,2131099751),type));
            }

            if (TextUtils.isEmpty(examineeId)) {
                tvExamineeId.setText("未绑定");
                tvExamineeId.setTextColor(ContextCompat.getColor(mContext,2131099772));
            } else {
                tvExamineeId.setText(examineeId);
                tvExamineeId.setTextColor(ContextCompat.getColor(mContext,2131099733));
            }
        }
    }
}
