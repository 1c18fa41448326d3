/*
 * Binds a list of written questions, picking a layout by item type: types 1, 6 and 8 go to
 * bindChoiceItem, and the other registered types go to bindStatisticsItem. The choice path draws
 * the title with inline remote images, then the options, an answer-count and accuracy summary, and
 * a collapsible breakdown that toggleAnswerDetail opens and closes. The statistics path hands the
 * title and body to HomeworkTaskUtils and feeds grouped per-question statistics to a nested
 * WriteAnswerStatisticsAdapter. showTypePrefix, set by the caller, puts a coloured type-name
 * prefix on choice titles and is passed on to the statistics path.
 */
package com.galvafen.teacher.core.adapter.write;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.adapter.arrange.WriteAnswerStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.WriteAnswerStatisticsBean;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.ChoiceAnswerView;
import com.galvafen.teacher.core.widget.ChoiceView;
import com.galvafen.teacher.core.widget.RemoteImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteWrittenAdapter extends BaseMultiItemQuickAdapter<WrittenListBean, BaseViewHolder> {

    public WriteWrittenAdapter(@Nullable List<WrittenListBean> data) {
        super(data);

        // The numeric item-type codes are mapped to two layouts, and convert switches on the same
        // codes as strings, so a new code has to be added in both places.
        addItemType(Integer.parseInt("1"), R.layout.item_write_written);
        addItemType(Integer.parseInt("6"), R.layout.item_write_written);
        addItemType(Integer.parseInt("8"), R.layout.item_write_written);
        addItemType(Integer.parseInt("2"), R.layout.item_write_written_image);
        addItemType(Integer.parseInt("3"), R.layout.item_write_written_image);
        addItemType(Integer.parseInt("4"), R.layout.item_write_written_image);
        addItemType(Integer.parseInt("5"), R.layout.item_write_written_image);
        addItemType(Integer.parseInt("7"), R.layout.item_write_written_image);
    }


    @Override
    protected void convert(BaseViewHolder helper, WrittenListBean item) {
        // Type 7 has no case of its own; like types 2 to 5, it reaches bindStatisticsItem through
        // default, which matches its image layout.
        switch (String.valueOf(item.getItemType())) {
            case "1":
            case "6":
            case "8":
                bindChoiceItem(helper, item);
                break;
            case "2":
            case "3":
            case "4":
            case "5":
            default:
                bindStatisticsItem(helper, item);
                break;
        }
    }

    /**
     * Read on every bind, so a change only reaches rows that bind afterwards.
     */
    private boolean showTypePrefix;

    /**
     * 选择题
     */
    private void bindChoiceItem(BaseViewHolder helper, WrittenListBean item) {
        // Lets the adapter's item-child click listener receive taps on the statistics-detail link.
        helper.addOnClickListener(R.id.tv_statistics_detail);

        TextView titleTv = helper.getView(R.id.tv_title);
        TextView tvAnswerInfo = helper.getView(R.id.tv_answer_info);
        LinearLayout container = helper.getView(R.id.ll_content);
        LinearLayout llAnswerDetail = helper.getView(R.id.ll_answer_detail);
        // Holders are reused, so option views and detail rows left by a previous item are cleared
        // before rebuilding.
        container.removeAllViews();
        llAnswerDetail.removeAllViews();

        TextView tvCheckInfo = helper.getView(R.id.tv_check_info);
        // The listener is reset on every bind and captures this row's detail layout, so a recycled
        // holder toggles its own views. The label and down arrow are reset too, matching the
        // detail layout that is hidden again at the end of the bind.
        tvCheckInfo.setOnClickListener(v -> toggleAnswerDetail(llAnswerDetail, tvCheckInfo, v));
        tvCheckInfo.setText("查看作答详情");
        WriteLibRenderer.setCompoundDrawableAt(mContext, tvCheckInfo, R.drawable.iv_expand_down, 2);

        WrittenListBean.StatisticsAnswerInfo statisticsAnswerInfo = item.getStatisticsAnswerInfo();
        // Each count stays 0 when its list is missing or empty, so every n/m label still renders,
        // showing zeros.
        int rightCount = 0;
        int wrongCount = 0;
        int noDoneCount = 0;
        int doneCount = 0;
        String type = item.getType();
        if (statisticsAnswerInfo != null) {
            tvCheckInfo.setVisibility(View.VISIBLE);
            if (ListUtils.isNotEmpty(statisticsAnswerInfo.getRightPle()))
                rightCount = statisticsAnswerInfo.getRightPle().size();
            if (ListUtils.isNotEmpty(statisticsAnswerInfo.getDonePle()))
                doneCount = statisticsAnswerInfo.getDonePle().size();
            if (ListUtils.isNotEmpty(statisticsAnswerInfo.getNotDonePle()))
                noDoneCount = statisticsAnswerInfo.getNotDonePle().size();
            if (ListUtils.isNotEmpty(statisticsAnswerInfo.getWrongPle()))
                wrongCount = statisticsAnswerInfo.getWrongPle().size();

            // Accuracy arrives as a string and is used twice: it is shown with a percent sign, and
            // it is parsed as a double to choose the colour. For example, "87.5" shows 87.5%
            // coloured by getScoreColorRes(87.5), so the string must parse as a number.
            String accuracy = statisticsAnswerInfo.getAccuracy();
            if (accuracy != null) {
                SpannableStringBuilder spannableAnswerInfo = TextSpanUtils.buildSizedColorSpannable("答题人数：" + doneCount + "人，答对人数：" + rightCount + "人，正确率：", accuracy + "%",
                        ContextCompat.getColor(mContext, R.color.Black1), ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(Double.parseDouble(accuracy))), 14, 14);
                tvAnswerInfo.setVisibility(View.VISIBLE);
                tvAnswerInfo.setText(spannableAnswerInfo);
            } else {
                tvAnswerInfo.setVisibility(View.GONE);
            }
        } else {
            tvCheckInfo.setVisibility(View.GONE);
            tvAnswerInfo.setVisibility(View.GONE);
        }

        // Each library entry writes to the same title view, so when there are several entries, the
        // last one with a title type decides the title shown; options from every entry are
        // appended to the same container.
        for (WrittenListBean.LibListBean libListBean : item.getLibList()) {
            WrittenListBean.LibListBean.ChoiceBean titleType = libListBean.getTitleType();
            // Entries without a title type are skipped after the detail layout is hidden.
            if (titleType == null) {
                llAnswerDetail.setVisibility(View.GONE);
                continue;
            }

            // With the prefix on, the type name is wrapped in full-width brackets and placed
            // before the title text, so name "Choice" and text "Q" give "（Choice）Q".
            String rawTitle = showTypePrefix ? "（" + item.getWriteLibTypeName() + "）" + StringUtils.nullToEmpty(titleType.getText()) : StringUtils.nullToEmpty(titleType.getText());

            SpannableStringBuilder spannableTitle = HtmlUtils.parse(rawTitle);

            List<WrittenListBean.Picture> pictures = item.getList();
            if (ListUtils.isNotEmpty(pictures)) {
                List<LabelStyle> labels = new ArrayList<>();
                // HtmlUtils.addImageStyles fills labels from the raw title. The loop then pairs
                // labels with pictures by index and stops at whichever list is shorter, so any
                // extra labels or pictures are ignored.
                HtmlUtils.addImageStyles(labels, rawTitle, 0);

                if (ListUtils.isNotEmpty(labels))
                    for (int index = 0; index < labels.size() && index < pictures.size(); index++) {
                        String url = pictures.get(index).getFileUrl();
                        if (!TextUtils.isEmpty(url) && labels.size() >= index) {
                            // A picture with a non-empty URL replaces a fixed range of 7
                            // characters from its label's start with a RemoteImageSpan built with
                            // titleTv and 0.75. A picture with an empty URL leaves that text as it
                            // is.
                            RemoteImageSpan imageSpan = new RemoteImageSpan(mContext, url, titleTv, 0.75);
                            int start = labels.get(index).getStart();
                            int end = start + 7;
                            // An empty ClickableSpan covers the same range. Its draw-state
                            // override leaves the paint untouched, so no link colour or underline
                            // appears, and a tap on it does nothing.
                            spannableTitle.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    //去掉下划线
                                }

                                @Override
                                public void onClick(@NonNull View widget) {

                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableTitle.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
            }


            if (showTypePrefix) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.BlueDark));
                // Colours only the prefix: the type name plus its two bracket characters, starting
                // at offset 0 of the parsed title.
                spannableTitle.setSpan(colorSpan, 0, item.getWriteLibTypeName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleTv.setText(spannableTitle);

            if (ListUtils.isNotEmpty(titleType.getOptionsTypeList())) {
                for (int i = 0; i < titleType.getOptionsTypeList().size(); i++) {
                    // One ChoiceView per option, showing its text and loading its file URL.
                    ChoiceView choiceView = new ChoiceView(mContext);
                    choiceView.setText(titleType.getOptionsTypeList().get(i).getText());
                    choiceView.loadImage(titleType.getOptionsTypeList().get(i).getFileUrl());
                    container.addView(choiceView);
                }
            }

            // Only an item whose getType() is "1" gets the per-option breakdown; every other type
            // gets the right, wrong and unanswered rows below.
            boolean isSingle = "1".equals(type);
            if (isSingle) {
                if (statisticsAnswerInfo != null) {
                    // chooseAnswer is keyed by option id. An option with a non-empty list shows
                    // its text, then on a new line the list joined by commas, so text "A" with
                    // ["x", "y"] gives "A\nx,y".
                    Map<String, List<String>> chooseAnswer = statisticsAnswerInfo.getChooseAnswer();
                    for (int i = 0; i < titleType.getOptionsTypeList().size(); i++) {
                        ChoiceAnswerView answerView = new ChoiceAnswerView(mContext);
                        String text = titleType.getOptionsTypeList().get(i).getText();
                        String id = titleType.getOptionsTypeList().get(i).getId();


                        if (chooseAnswer != null && chooseAnswer.size() > 0) {
                            List<String> list = chooseAnswer.get(id);
                            if (ListUtils.isNotEmpty(list)) {
                                StringBuilder builder = new StringBuilder(text);
                                builder.append("\n");
                                for (String s : list) {
                                    builder.append(s).append(",");
                                }
                                // The list is non-empty here, so there is always a trailing comma
                                // to drop.
                                builder.delete(builder.length() - 1, builder.length());
                                text = builder.toString();
                            }
                        }

                        answerView.setText(text);

                        // Correct options are green and all others red, whether or not anyone
                        // chose them.
                        int textColor = titleType.getOptionsTypeList().get(i).isAnswer() ?
                                ContextCompat.getColor(mContext, R.color.Green) :
                                ContextCompat.getColor(mContext, R.color.Red);
                        answerView.setTextColor(textColor);

                        llAnswerDetail.addView(answerView);
                    }
                    // The unanswered row, with its separator line, is added only when that list is
                    // non-empty. Its total is done plus not done, so 3 unanswered and 17 answered
                    // read (3/20人).
                    if (ListUtils.isNotEmpty(statisticsAnswerInfo.getNotDonePle())) {
                        ChoiceAnswerView answerView = new ChoiceAnswerView(mContext);
                        String text = "未作答：(" + noDoneCount + "/" + (noDoneCount + doneCount) + "人) :";
                        StringBuilder builder = new StringBuilder(text);
                        builder.append("\n");
                        for (String s : statisticsAnswerInfo.getNotDonePle()) {
                            builder.append(s).append(",");
                        }
                        builder.delete(builder.length() - 1, builder.length());
                        text = builder.toString();

                        answerView.setText(text);
                        answerView.setLineVisible(true);
                        llAnswerDetail.addView(answerView);
                    }
                }
            } else {
                // allNum adds answered and unanswered, so right, wrong and unanswered counts share
                // one total; with doneCount 17, 12 right, 5 wrong and 3 unanswered, the rows read
                // (12/20), (5/20) and (3/20).
                int allNum = doneCount + noDoneCount;
                String text = "回答正确：(" + +rightCount + "/" + allNum + "人) :";
                // The list entries are appended only when the count is non-zero, since a non-zero
                // count means the list was non-empty when counted.
                if (rightCount != 0) {
                    StringBuilder builder = new StringBuilder(text);
                    builder.append("\n");
                    for (String s : statisticsAnswerInfo.getRightPle()) {
                        builder.append(s).append(",");
                    }
                    builder.delete(builder.length() - 1, builder.length());
                    text = builder.toString();
                }
                WriteLibRenderer.addTextRow(text, llAnswerDetail, mContext, R.color.Green, 14, Gravity.START, AppUtils.dpToPx(10), 14);

                text = "回答错误：(" + wrongCount + "/" + allNum + "人) :";
                if (wrongCount != 0) {
                    StringBuilder builder = new StringBuilder(text);
                    builder.append("\n");
                    for (String s : statisticsAnswerInfo.getWrongPle()) {
                        builder.append(s).append(",");
                    }
                    builder.delete(builder.length() - 1, builder.length());
                    text = builder.toString();
                }
                WriteLibRenderer.addTextRow(text, llAnswerDetail, mContext, R.color.Red, 14, Gravity.START, AppUtils.dpToPx(10), 14);

                text = "未作答：(" + noDoneCount + "/" + allNum + "人) :";
                if (noDoneCount != 0) {
                    StringBuilder builder = new StringBuilder(text);
                    builder.append("\n");
                    for (String s : statisticsAnswerInfo.getNotDonePle()) {
                        builder.append(s).append(",");
                    }
                    builder.delete(builder.length() - 1, builder.length());
                    text = builder.toString();
                }
                WriteLibRenderer.addTextRow(text, llAnswerDetail, mContext, R.color.Black1, 14, Gravity.START, AppUtils.dpToPx(10), 14);
            }
            // Every bind leaves the detail collapsed, matching the expand label set earlier; a tap
            // on tvCheckInfo opens it.
            llAnswerDetail.setVisibility(View.GONE);
        }

    }


    /**
     * 带图片的设置
     */
    private void bindStatisticsItem(BaseViewHolder helper, WrittenListBean item) {
        // Routes taps on the expand link to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_expand_info);

        TextView contentTv = helper.getView(R.id.tv_title);
        LinearLayout container = helper.getView(R.id.ll_content);
        container.removeAllViews();

        // The title and body are drawn by HomeworkTaskUtils, which receives the prefix flag; this
        // method only adds the statistics list below them.
        HomeworkTaskUtils.bindWrittenItemDetail(mContext, contentTv, container, item, showTypePrefix, false);

        WrittenListBean.StatisticsAnswerInfo statisticsAnswerInfo = item.getStatisticsAnswerInfo();
        RecyclerView recyclerView = helper.getView(R.id.rv_statistics);
        if (statisticsAnswerInfo != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager is set on each bind, replacing whatever a recycled holder
            // carried.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            List<WrittenListBean.LibListBean> libList = item.getLibList();
            Map<String, WrittenListBean.StatisticsAnswerInfo> statisticsAnswerInfoMap = statisticsAnswerInfo.getStatisticsMap();
            List<WriteAnswerStatisticsBean> answerStatisticsBeanList = new ArrayList<>();
            // When per-question statistics exist, libList is walked in order and the matching map
            // entries are grouped into lists of at most five, so 12 entries that all have
            // statistics give groups of 5, 5 and 2. Entries whose id is not in the map are
            // skipped.
            if (ListUtils.isNotEmpty(libList) && statisticsAnswerInfoMap != null && statisticsAnswerInfoMap.size() > 0) {
                WriteAnswerStatisticsBean statisticsBean = new WriteAnswerStatisticsBean();
                List<WrittenListBean.StatisticsAnswerInfo> statisticsList = new ArrayList<>();

                for (WrittenListBean.LibListBean libListBean : libList) {
                    if (statisticsList.size() < 5) {
                        String libId = libListBean.getId();
                        int index = libListBean.getIndex();
                        WrittenListBean.StatisticsAnswerInfo answerInfo = statisticsAnswerInfoMap.get(libId);
                        if (answerInfo != null) {
                            // The question's index is written onto the map's own statistics
                            // object, so the change stays in the item's data.
                            answerInfo.setIndex(index);
                            statisticsList.add(answerInfo);
                        }
                    } else {
                        statisticsBean.setStatisticsList(statisticsList);
                        answerStatisticsBeanList.add(statisticsBean);

                        statisticsBean = new WriteAnswerStatisticsBean();
                        statisticsList = new ArrayList<>();
                        String libId = libListBean.getId();
                        int index = libListBean.getIndex();
                        WrittenListBean.StatisticsAnswerInfo answerInfo = statisticsAnswerInfoMap.get(libId);
                        if (answerInfo != null) {
                            answerInfo.setIndex(index);
                            statisticsList.add(answerInfo);
                        }
                    }
                }

                // Flushes the last group, full or partial, after the loop; without this step the
                // final entries would never reach the nested adapter.
                statisticsBean.setStatisticsList(statisticsList);
                answerStatisticsBeanList.add(statisticsBean);

            } else {
                // Without a lib list or a per-question map, the item's own statistics become a
                // single one-entry group.
                WriteAnswerStatisticsBean statisticsBean = new WriteAnswerStatisticsBean();
                List<WrittenListBean.StatisticsAnswerInfo> statisticsList = new ArrayList<>();
                statisticsList.add(statisticsAnswerInfo);
                statisticsBean.setStatisticsList(statisticsList);
                answerStatisticsBeanList.add(statisticsBean);
            }


            WriteAnswerStatisticsAdapter answerStatisticsAdapter = new WriteAnswerStatisticsAdapter(answerStatisticsBeanList);
            recyclerView.setAdapter(answerStatisticsAdapter);

        } else {
            // Rows without statistics hide the list, so a recycled holder does not keep showing
            // another item's statistics.
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the detail layout between shown and hidden, swapping the link between the
     * view-details label with a down arrow and the collapse label with an up arrow.
     */
    private void toggleAnswerDetail(LinearLayout llAnswerDetail, TextView view, View v) {
        if (llAnswerDetail.getVisibility() == View.VISIBLE) {
            llAnswerDetail.setVisibility(View.GONE);
            view.setText("查看作答详情");
            WriteLibRenderer.setCompoundDrawableAt(mContext, view, R.drawable.iv_expand_down, 2);

        } else {
            llAnswerDetail.setVisibility(View.VISIBLE);
            view.setText("收起作答详情");
            WriteLibRenderer.setCompoundDrawableAt(mContext, view, R.drawable.iv_expand_up, 2);

        }
    }

    /**
     * Read at bind time, so rows already on screen keep their old titles until they are bound
     * again.
     */
    public void setShowTypePrefix(boolean showTypePrefix) {
        this.showTypePrefix = showTypePrefix;
    }
}
