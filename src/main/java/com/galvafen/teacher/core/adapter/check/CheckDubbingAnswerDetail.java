/*
 * Shows a student's dubbed sentences one per row: the reference text styled from its evaluation
 * result, with the translated text below it. addScoreStyles turns the result and reference text
 * into LabelStyle entries, and HtmlUtils.parse applies them when rendering the reference text.
 */
package com.galvafen.teacher.core.adapter.check;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.core.model.bean.DubbingAnswerDetailBean;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.ResultMarkBean;

import java.util.ArrayList;
import java.util.List;

public class CheckDubbingAnswerDetail extends BaseQuickAdapter<DubbingAnswerDetailBean.DubbingAnswerSentence, BaseViewHolder> {
    public CheckDubbingAnswerDetail(@Nullable List<DubbingAnswerDetailBean.DubbingAnswerSentence> data) {
        super(R.layout.stat_check_publish_dub_content_three,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingAnswerDetailBean.DubbingAnswerSentence item) {
        TextView answerContentTv = helper.getView(R.id.tv_content);
        TextView answerContentEqTv = helper.getView(R.id.tv_dubbing_content_eq);
        ResultMarkBean resultMarkBean = item.getEvaluatingInfo();
        // A fresh style list per row keeps another sentence's styles off this one. addScoreStyles
        // must fill it before parse reads it.
        ArrayList<LabelStyle> labelStyles = new ArrayList<>();

        HtmlUtils.addScoreStyles(resultMarkBean.getResult(),resultMarkBean.getRefText(),labelStyles);

        // The same reference text passed to addScoreStyles is parsed here, so the styles line up
        // with the text they were built from.
        answerContentTv.setText(HtmlUtils.parse(resultMarkBean.getRefText(),labelStyles));
        // The translation goes through the one-argument parse, so it gets no score styling.
        answerContentEqTv.setText(HtmlUtils.parse(item.getTranslatedText()));
    }
}
