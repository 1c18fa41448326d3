/*
 * Lists students' dubbing answers with each name and a formatted score, and reports taps on the
 * answer row and the problem area as child clicks.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.DubbingUserAnswerBean;

import java.util.List;

public class CheckDubbingAnswerAdapter extends BaseQuickAdapter<DubbingUserAnswerBean.DubbingUserAnswerData, BaseViewHolder> {
    public CheckDubbingAnswerAdapter(@Nullable List<DubbingUserAnswerBean.DubbingUserAnswerData> data) {
        super(R.layout.stat_check_publish_dub_two,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingUserAnswerBean.DubbingUserAnswerData item) {
        // An empty or null score shows "- -". Otherwise the text is parsed as a double, rounded to
        // one decimal and formatted, so a non-numeric score makes parseDouble throw.
        helper.setText(R.id.tv_real_name,item.getUserName())
                .setText(R.id.tv_total_score, TextUtils.isEmpty(item.getScore()) ? "- -" : NumberUtils.formatDouble(NumberUtils.roundToOneDecimal(Double.parseDouble(item.getScore()))))
                .addOnClickListener(R.id.rl_dubbing_answer)
                .addOnClickListener(R.id.ll_dubbing_problem);
    }
}
