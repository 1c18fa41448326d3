/*
 * Binds one written-answer entry per row: the entry's name and score, then the student's answer
 * text colored by whether isTrue() holds. The answer shown comes from the first selected option
 * when any exist, otherwise from the fill-in text.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;

import java.util.List;

public class CheckWriteUserAdapter extends BaseQuickAdapter<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean, BaseViewHolder> {

    public CheckWriteUserAdapter(@Nullable List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean> data) {
        super(R.layout.item_check_write_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean item) {
        // The score is shown with 分 appended, so a score of 5 reads "5分".
        helper.setText(R.id.tvContent, item.getName())
                .setText(R.id.tvPoint, item.getScore() + "分");
        TextView tvUserAnswer = (TextView) helper.getView(R.id.tvUserAnswer);
        if (item.isTrue()) {
            tvUserAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2));
        } else tvUserAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow3));
        List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean.SelectOption> selectOptionList = item.getSelectOptionList();
        // Only the first option's answer is shown, even when the list holds several options.
        if (ListUtils.isNotEmpty(selectOptionList)) {
            tvUserAnswer.setText(selectOptionList.get(0).getAnswer());
        } else {
            // A null or empty fill text shows 未作答; otherwise each # becomes a space, so "a#b"
            // displays as "a b".
            if (TextUtils.isEmpty(item.getFillText())) {
                tvUserAnswer.setText("未作答");
            } else tvUserAnswer.setText(item.getFillText().replace("#", " "));
        }
    }
}
