/*
 * Shows one student's result for a word as a score and a coloured verdict; the score text is
 * always either 100 or 0.
 */
package com.galvafen.teacher.core.adapter.check;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;

import java.util.List;

public class CheckWordDetailAdapter extends BaseQuickAdapter<AnswerResultBean.DataBean, BaseViewHolder> {

    public CheckWordDetailAdapter(@Nullable List<AnswerResultBean.DataBean> data) {
        super(R.layout.item_check_word_detail, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, AnswerResultBean.DataBean item) {
        helper.setText(R.id.userTV, item.getRealName());
        TextView levelTV = helper.getView(R.id.levelTV);
        TextView scoreTV = helper.getView(R.id.scoreTV);
        // An empty score skips parsing, and a non-empty non-numeric one throws
        // NumberFormatException. Only a parsed value of exactly 100.0 counts as correct, so "100"
        // and "100.00" show correct in green while "99.5" falls through to the wrong branches.
        if (!TextUtils.isEmpty(item.getScore()) && 100.0 == Double.parseDouble(item.getScore())) {
            scoreTV.setText("100");
            levelTV.setText("正确");
            levelTV.setTextColor(ContextCompat.getColor(mContext, R.color.green52));
        } else if (item.getWrongNum() != null && item.getWrongNum() > 0) {
            scoreTV.setText("0");
            levelTV.setText("错" + item.getWrongNum() + "次");
            levelTV.setTextColor(ContextCompat.getColor(mContext, R.color.red19));
        } else {
            scoreTV.setText("0");
            levelTV.setText("错1次");
            levelTV.setTextColor(ContextCompat.getColor(mContext, R.color.red19));
        }
    }
}
