/*
 * Renders one written-question entry: the question stem with inline remote images, its options, an
 * expandable analysis panel and, when answer statistics exist, a summary line plus an expandable
 * per-answer breakdown. convert clears and rebuilds the dynamic option and statistics views on
 * every bind and then collapses the statistics panel. The two toggle methods, wired as click
 * listeners, flip panel visibility and keep the button text and arrow icon in step. Entries of
 * type "1" list each option with the names of those who chose it. Other types list right, wrong
 * and not-done counts with names.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.ChoiceAnswerView;
import com.galvafen.teacher.core.widget.ChoiceView;
import com.galvafen.teacher.core.widget.RemoteImageSpan;
import com.galvafen.teacher.core.widget.WriteAnswerChoiceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteCheckDetailAdapter extends BaseQuickAdapter<WrittenListBean, BaseViewHolder> {

    protected WriteCheckDetailAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrittenListBean item) {
        TextView tvTitle = helper.getView(R.id.tv_question_title);
        TextView tvStatistics = helper.getView(R.id.tv_statistics);
        LinearLayout layoutQuestions = helper.getView(R.id.layout_questions);
        LinearLayout layoutStatistics = helper.getView(R.id.layout_statistics);
        WriteAnswerChoiceView answerView = helper.getView(R.id.write_choice_view);
        // Recycled holders still hold the previous entry's option and statistics views, so both
        // containers are emptied before new children are added.
        layoutQuestions.removeAllViews();
        layoutStatistics.removeAllViews();
        TextView toggleView = helper.getView(R.id.tv_toggle_view);
        // Listeners are set again on each bind so the lambdas capture this holder's views.
        toggleView.setOnClickListener(v -> toggleAnswerView(answerView, toggleView, v));
        TextView tvShowStatistics = helper.getView(R.id.tv_show_statistics);
        tvShowStatistics.setOnClickListener(v -> toggleItemStatistics(layoutStatistics, tvShowStatistics, v));

        WrittenListBean.StatisticsAnswerInfo statisticsAnswerInfo = item.getStatisticsAnswerInfo();
        final String type = item.getType();
        // All counts start at zero, and with no statistics every count stays zero.
        int rightSize = 0, wrongSize, notDoneSize = 0, doneSize = 0;
        tvStatistics.setVisibility(View.GONE);
        if (statisticsAnswerInfo == null) {
            tvShowStatistics.setVisibility(View.GONE);
            // Because every count is zero here, the name loops further down, which run only for
            // non-zero counts, never read the missing statistics object.
            wrongSize = notDoneSize = doneSize = rightSize;
        } else {
            tvShowStatistics.setVisibility(View.VISIBLE);
            // Each count is the size of its name list, or 0 when that list is null or empty.
            rightSize = ListUtils.isNotEmpty(statisticsAnswerInfo.getRightPle()) ? statisticsAnswerInfo.getRightPle().size() : 0;
            doneSize = ListUtils.isNotEmpty(statisticsAnswerInfo.getDonePle()) ? statisticsAnswerInfo.getDonePle().size() : 0;
            notDoneSize = ListUtils.isNotEmpty(statisticsAnswerInfo.getNotDonePle()) ? statisticsAnswerInfo.getNotDonePle().size() : 0;
            wrongSize = ListUtils.isNotEmpty(statisticsAnswerInfo.getWrongPle()) ? statisticsAnswerInfo.getWrongPle().size() : 0;
            String accuracy = statisticsAnswerInfo.getAccuracy();
            // The summary line appears only when accuracy is present. Accuracy must be a numeric
            // string, because Double.parseDouble throws NumberFormatException otherwise, and its
            // value picks the colour of the percentage. For example, done 5, right 4 and accuracy
            // "80" gives the counts 5 and 4 followed by a coloured "80%".
            if (accuracy != null) {
                SpannableStringBuilder sb = TextSpanUtils.buildSizedColorSpannable(
                        "答题人数：" + doneSize + "人，答对人数：" + rightSize + "人，正确率：",
                        accuracy + "%",
                        ContextCompat.getColor(mContext, R.color.color_333333),
                        ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(Double.parseDouble(accuracy))),
                        14,
                        14
                );
                tvStatistics.setVisibility(View.VISIBLE);
                tvStatistics.setText(sb);
            }
        }

        //题目
        List<WrittenListBean.LibListBean> libList = item.getLibList();
        // Every entry writes to the same title and analysis views, so with several entries the
        // last one's text stays visible, while option and statistics views pile up in their
        // layouts.
        for (WrittenListBean.LibListBean libListBean : libList) {
            //判断题目类型
            WrittenListBean.LibListBean.ChoiceBean titleType = libListBean.getTitleType();
            if (titleType != null) {
                //清除标签
                final String tempTitle = StringUtils.cleanText(titleType.getText());
                SpannableStringBuilder sb = HtmlUtils.parse(tempTitle);
                //图片集合
                List<WrittenListBean.Picture> list = item.getList();
                if (ListUtils.isNotEmpty(list)) {
                    List<LabelStyle> styleList = new ArrayList<>();
                    // The LabelStyle entries collected from the cleaned title supply the start
                    // offsets where images are placed.
                    HtmlUtils.addImageStyles(styleList, tempTitle, 0);
                    if (ListUtils.isNotEmpty(styleList)) {
                        // The i-th style is paired with the i-th picture, and any extra on either
                        // side is ignored. For example, 3 image positions and 2 pictures give 2
                        // images.
                        int size = Math.min(styleList.size(), list.size());
                        for (int i = 0; i < size; i++) {
                            String fileUrl = list.get(i).getFileUrl();
                            // Pictures without a URL are skipped, so that range keeps its plain
                            // text.
                            if (!TextUtils.isEmpty(fileUrl) && styleList.size() >= i) {
                                RemoteImageSpan imageSpan = new RemoteImageSpan(mContext, fileUrl, tvTitle, 0.75);
                                //插入图片
                                int start = styleList.get(i).getStart();
                                // Both spans cover a fixed seven-character range beginning at the
                                // style's start offset.
                                int end = start + 7;
                                // This ClickableSpan does nothing on click and leaves the paint
                                // untouched, so the range gets no link colour or underline; the
                                // image span is then set over the same range.
                                sb.setSpan(
                                        //点击事件
                                        new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                            }

                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                //去除ClickableSpan点击效果
                                            }
                                        },
                                        start,
                                        end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                sb.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                //展示题
                tvTitle.setText(sb);
                //选项
                if (ListUtils.isNotEmpty(titleType.getOptionsTypeList())) {
                    // Each option becomes a ChoiceView showing its text and loading its image URL.
                    for (int i = 0; i < titleType.getOptionsTypeList().size(); i++) {
                        ChoiceView choiceView = new ChoiceView(mContext);
                        choiceView.setText(titleType.getOptionsTypeList().get(i).getText());
                        choiceView.loadImage(titleType.getOptionsTypeList().get(i).getFileUrl());
                        layoutQuestions.addView(choiceView);
                    }
                }
                //解析
                answerView.setAnswer(titleType.getAnswer());
                answerView.setSource(titleType.getSource());
                answerView.setPassage(titleType.getPassage());
                // The analysis slot is filled from the translate field.
                answerView.setAnalysis(titleType.getTranslate());
                //知识点
                List<WrittenListBean.Topic> examPointList = titleType.getExamPointList();
                // Knowledge-point labels are passed to the answer view only when there are some,
                // so an empty list leaves whatever it showed before.
                if (ListUtils.isNotEmpty(examPointList)) {
                    List<String> pointList = new ArrayList<>();
                    for (WrittenListBean.Topic topic : examPointList) {
                        pointList.add(topic.getLabelName());
                    }
                    answerView.setTextSite(pointList);
                }
                if ("1".equals(type)) {
                    //选择题统计
                    if (statisticsAnswerInfo != null) {
                        Map<String, List<String>> chooseAnswer = statisticsAnswerInfo.getChooseAnswer();
                        //选项
                        for (int i = 0; i < titleType.getOptionsTypeList().size(); i++) {
                            ChoiceAnswerView choiceView = new ChoiceAnswerView(mContext);
                            WrittenListBean.LibListBean.ChoiceBean.OptionsTypeListBean bean = titleType.getOptionsTypeList().get(i);
                            String s = bean.getText();
                            String typeId = bean.getId();
                            // Names are looked up by option id in the chooseAnswer map; an option
                            // nobody chose keeps just its text.
                            if (chooseAnswer != null && chooseAnswer.size() > 0) {
                                List<String> nameList = chooseAnswer.get(typeId);
                                if (ListUtils.isNotEmpty(nameList)) {
                                    StringBuilder stringBuilder = new StringBuilder(s);
                                    stringBuilder.append("\n");
                                    for (String string : nameList) {
                                        stringBuilder.append(string);
                                        stringBuilder.append(",");
                                    }
                                    // This drops the trailing comma, so option text "A" with names
                                    // [x, y] becomes "A\nx,y".
                                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                                    s = stringBuilder.toString();
                                }
                            }
                            choiceView.setText(s);
                            // Correct options are drawn in the main colour and the others in grey.
                            if (bean.isAnswer()) {
                                //正确选项
                                choiceView.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                            } else {
                                choiceView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                            }
                            layoutStatistics.addView(choiceView);
                        }
                        //未作答
                        if (ListUtils.isNotEmpty(statisticsAnswerInfo.getNotDonePle())) {
                            ChoiceAnswerView choiceView = new ChoiceAnswerView(mContext);
                            // The total is everyone counted, done plus not done. For example, 2
                            // not done and 3 done gives the ratio (2/5人).
                            String s = "未作答：(" + notDoneSize + "/" + (doneSize + notDoneSize) + "人) :";
                            StringBuilder stringBuilder = new StringBuilder(s);
                            stringBuilder.append("\n");
                            for (String string : statisticsAnswerInfo.getNotDonePle()) {
                                stringBuilder.append(string);
                                stringBuilder.append(",");
                            }
                            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                            s = stringBuilder.toString();
                            choiceView.setText(s);
                            layoutStatistics.addView(choiceView);
                        }
                    }
                } else {
                    // The non-choice breakdown also runs without statistics; every count is then
                    // 0, so all three rows read (0/0人) with no names.
                    layoutStatistics.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_5ABAFF));
                    // doCount is the denominator shared by the right, wrong and not-done rows.
                    int doCount = doneSize + notDoneSize;
                    //正确
                    String rightCount = "回答正确：(" + rightSize + "/" + doCount + "人) :";
                    // Names are appended only for a non-zero count, which also guarantees the name
                    // list is non-empty before the trailing comma is deleted.
                    if (rightSize != 0) {
                        StringBuilder stringBuilder = new StringBuilder(rightCount);
                        stringBuilder.append("\n");
                        for (String string : statisticsAnswerInfo.getRightPle()) {
                            stringBuilder.append(string);
                            stringBuilder.append(",");
                        }
                        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                        rightCount = stringBuilder.toString();
                    }
                    WriteLibRenderer.addTextRow(rightCount, layoutStatistics, mContext,
                            R.color.main_color, 14, Gravity.START, AppUtils.dpToPx(10), 14);
                    //错误
                    String wrongCount = "回答错误：(" + wrongSize + "/" + doCount + "人) :";
                    if (wrongSize != 0) {
                        StringBuilder stringBuilder = new StringBuilder(wrongCount);
                        stringBuilder.append("\n");
                        for (String string : statisticsAnswerInfo.getWrongPle()) {
                            stringBuilder.append(string);
                            stringBuilder.append(",");
                        }
                        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                        wrongCount = stringBuilder.toString();
                    }
                    WriteLibRenderer.addTextRow(wrongCount, layoutStatistics, mContext,
                            R.color.gray_999999, 14, Gravity.START, AppUtils.dpToPx(10), 14);
                    //未作答
                    String notDoneCount = "未作答：(" + notDoneSize + "/" + doCount + "人) :";
                    if (notDoneSize != 0) {
                        StringBuilder stringBuilder = new StringBuilder(notDoneCount);
                        stringBuilder.append("\n");
                        for (String string : statisticsAnswerInfo.getNotDonePle()) {
                            stringBuilder.append(string);
                            stringBuilder.append(",");
                        }
                        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                        notDoneCount = stringBuilder.toString();
                    }
                    WriteLibRenderer.addTextRow(notDoneCount, layoutStatistics, mContext,
                            R.color.color_333333, 14, Gravity.START, AppUtils.dpToPx(10), 14);

                }
            }
            //统计隐藏
            layoutStatistics.setVisibility(View.GONE);
            tvShowStatistics.setText("查看作答详情");
            WriteLibRenderer.setCompoundDrawableAt(mContext, tvShowStatistics, R.drawable.icon_overtime_down, 2);
        }
        // Topic labels are read from the entry itself after the loop and replace the answer view's
        // topic list only when non-empty.
        List<WrittenListBean.Topic> topic = item.getTopicList();
        if (ListUtils.isNotEmpty(topic)) {
            List<String> list = new ArrayList<>();
            for (WrittenListBean.Topic topic1 : topic) {
                list.add(topic1.getLabelName());
            }
            answerView.setTextTopic(list);
        }
        answerView.setResume(item.getResume());
    }

    /**
     * 切换统计显示
     * @param layoutStatistics 统计布局
     * @param textView 切换按钮
     * @param view button
     */
    private void toggleItemStatistics(LinearLayout layoutStatistics, TextView textView, View view) {
        // The current visibility decides the new state, so the same listener alternates between
        // expanding and collapsing.
        if (layoutStatistics.getVisibility() == View.VISIBLE) {
            layoutStatistics.setVisibility(View.GONE);
            textView.setText("查看作答详情");
            WriteLibRenderer.setCompoundDrawableAt(mContext, textView, R.drawable.icon_overtime_down, 2);
        } else {
            layoutStatistics.setVisibility(View.VISIBLE);
            textView.setText("收起作答详情");
            WriteLibRenderer.setCompoundDrawableAt(mContext, textView, R.drawable.icon_overtime_up, 2);
        }
    }
    /**
     * 切换答案
     * @param answerView 答案布局
     * @param textView 切换按钮
     * @param view button
     */
    private void toggleAnswerView(WriteAnswerChoiceView answerView, TextView textView, View view) {
        // The panel is flipped the same way as the statistics toggle; the label switches between
        // expand and collapse and the arrow icon follows.
        if (answerView.getVisibility() == View.VISIBLE) {
            answerView.setVisibility(View.GONE);
            textView.setText("展开解析");
            WriteLibRenderer.setCompoundDrawableAt(mContext, textView, R.drawable.icon_overtime_down, 2);
        } else {
            answerView.setVisibility(View.VISIBLE);
            textView.setText("收起解析");
            WriteLibRenderer.setCompoundDrawableAt(mContext, textView, R.drawable.icon_overtime_up, 2);
        }
    }
}
