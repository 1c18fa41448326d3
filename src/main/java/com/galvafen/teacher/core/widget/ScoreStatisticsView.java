/*
 * Draws a fixed five-bar score histogram from a list of score buckets and tracks which bar the
 * user has tapped. setScoreList stores the list and runs updateViews, which scales each bar's
 * height against one reference count and fills in its range and head-count labels. A tap goes from
 * onClick to setPercentBackground, which highlights that bar, reports the bucket's name string to
 * the StringCallback, and restores the bar that was highlighted before. The list and the selected
 * index are the state shared between drawing and selection, and bars are drawn only when the list
 * has exactly five entries.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.StringCallback;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.ScoreToChartBean;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

public class ScoreStatisticsView extends FrameLayout implements View.OnClickListener {

    private View firstBar, secondBar, thirdBar, fourthBar, fifthBar;
    private TextView firstCountText, secondCountText,
            thirdCountText, fourthCountText, fifthCountText;
    private TextView firstRangeText, secondRangeText,
            thirdRangeText, fourthRangeText, fifthRangeText;
    /**
     * Kept by reference exactly as passed to setScoreList, not copied; entry i feeds bar slot i.
     */
    private List<ScoreToChartBean.DataBean> scoreList;
    /**
     * Index of the highlighted bar, or -1 while nothing has been tapped; -1 falls to the default
     * branch when the old highlight is reset, so the first tap restores nothing.
     */
    private int selectedIndex = -1;
    /**
     * Receives the name string of the tapped bucket; while null, taps only change the
     * highlighting.
     */
    private StringCallback listener;

    public ScoreStatisticsView(Context context) {
        this(context, null);
    }

    public ScoreStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this FrameLayout and binds the five bar, count and range views by
     * id; all five bars share this view as their click listener, so onClick must map a bar's id
     * back to its slot index.
     */
    public ScoreStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_statistics_score, this);
        firstCountText = findViewById(R.id.tv_percent_count1);
        secondCountText = findViewById(R.id.tv_percent_count2);
        thirdCountText = findViewById(R.id.tv_percent_count3);
        fourthCountText = findViewById(R.id.tv_percent_count4);
        fifthCountText = findViewById(R.id.tv_percent_count5);

        firstBar = findViewById(R.id.percent_bar1);
        secondBar = findViewById(R.id.percent_bar2);
        thirdBar = findViewById(R.id.percent_bar3);
        fourthBar = findViewById(R.id.percent_bar4);
        fifthBar = findViewById(R.id.percent_bar5);

        firstRangeText = findViewById(R.id.tv_percent_range1);
        secondRangeText = findViewById(R.id.tv_percent_range2);
        thirdRangeText = findViewById(R.id.tv_percent_range3);
        fourthRangeText = findViewById(R.id.tv_percent_range4);
        fifthRangeText = findViewById(R.id.tv_percent_range5);
        firstBar.setOnClickListener(this);
        secondBar.setOnClickListener(this);
        thirdBar.setOnClickListener(this);
        fourthBar.setOnClickListener(this);
        fifthBar.setOnClickListener(this);
    }

    private void updateViews() {
        // Any size other than five leaves the bars and labels as they were last drawn, since there
        // are only five slots to fill.
        if (ListUtils.isNotEmpty(scoreList) && scoreList.size() == 5) {
            // Collections.max uses DataBean's own ordering; the count of the element it picks
            // becomes the full-height reference for every bar.
            ScoreToChartBean.DataBean max = Collections.max(scoreList);
            int maxCount = max.getCount();
            for (int i = 0; i < scoreList.size(); i++) {
                ScoreToChartBean.DataBean data = scoreList.get(i);
                int count = data.getCount();
                switch (i) {
                    case 0:
                        // Taking this branch for empty buckets means a list whose counts are all
                        // zero never divides by a zero maxCount.
                        if (count == 0) {
                            WriteLibRenderer.setViewHeight(firstBar, AppUtils.dpToPx(0));
                        } else {
                            // Multiplies before dividing so integer division keeps precision: if
                            // dpToPx(180) is 540, count 3 and maxCount 6 give 540 * 3 / 6 = 270
                            // px, half the full height.
                            WriteLibRenderer.setViewHeight(firstBar, AppUtils.dpToPx(180) * count / maxCount);
                        }
                        firstRangeText.setText(data.getRange());
                        // MessageFormat formats the integer with locale grouping, so a count of
                        // 1234 can show as 1,234 before the 人 suffix.
                        firstCountText.setText(MessageFormat.format("{0}人", data.getCount()));
                        break;
                    case 1:
                        if (count == 0) {
                            WriteLibRenderer.setViewHeight(secondBar, AppUtils.dpToPx(0));
                        } else {
                            WriteLibRenderer.setViewHeight(secondBar, AppUtils.dpToPx(180) * count / maxCount);
                        }
                        secondRangeText.setText(data.getRange());
                        secondCountText.setText(MessageFormat.format("{0}人", data.getCount()));
                        break;
                    case 2:
                        if (count == 0) {
                            WriteLibRenderer.setViewHeight(thirdBar, AppUtils.dpToPx(0));
                        } else {
                            WriteLibRenderer.setViewHeight(thirdBar, AppUtils.dpToPx(180) * count / maxCount);
                        }
                        thirdRangeText.setText(data.getRange());
                        thirdCountText.setText(MessageFormat.format("{0}人", data.getCount()));
                        break;
                    case 3:
                        if (count == 0) {
                            WriteLibRenderer.setViewHeight(fourthBar, AppUtils.dpToPx(0));
                        } else {
                            WriteLibRenderer.setViewHeight(fourthBar, AppUtils.dpToPx(180) * count / maxCount);
                        }
                        fourthRangeText.setText(data.getRange());
                        fourthCountText.setText(MessageFormat.format("{0}人", data.getCount()));
                        break;
                    case 4:
                        if (count == 0) {
                            WriteLibRenderer.setViewHeight(fifthBar, AppUtils.dpToPx(0));
                        } else {
                            WriteLibRenderer.setViewHeight(fifthBar, AppUtils.dpToPx(180) * count / maxCount);
                        }
                        fifthRangeText.setText(data.getRange());
                        fifthCountText.setText(MessageFormat.format("{0}人", data.getCount()));
                        break;
                    default:
                }
            }
        }
    }


    /**
     * Moves the highlight to the given slot in a fixed order: the new bar gets the chosen
     * background and range colour, the listener is told, then the old bar returns to its default
     * look and selectedIndex is updated.
     */
    private void setPercentBackground(int index) {
        // Tapping the bar that is already highlighted does nothing at all: no deselect and no
        // repeated callback.
        if (index == selectedIndex) {
            return;
        }
        switch (index) {
            case 0:
                firstBar.setBackgroundResource(R.drawable.bg_score_chosen_item);
                firstRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_color));
                break;
            case 1:
                secondBar.setBackgroundResource(R.drawable.bg_score_chosen_item);
                secondRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_color));
                break;
            case 2:
                thirdBar.setBackgroundResource(R.drawable.bg_score_chosen_item);
                thirdRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_color));
                break;
            case 3:
                fourthBar.setBackgroundResource(R.drawable.bg_score_chosen_item);
                fourthRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_color));
                break;
            case 4:
                fifthBar.setBackgroundResource(R.drawable.bg_score_chosen_item);
                fifthRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.bar_color));
                break;
            default:
        }
        // The size check lets taps made before setScoreList, or on a shorter list, still move the
        // highlight without calling the listener.
        if (listener != null && ListUtils.isNotEmpty(scoreList) && scoreList.size() > index) {
            listener.onResult(scoreList.get(index).getNameStr());
        }
        // Runs after the new bar is styled; since an equal index returned early, this reset never
        // undoes the highlight just applied.
        switch (selectedIndex) {
            case 0:
                firstBar.setBackgroundResource(R.drawable.bg_score_item);
                firstRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                break;
            case 1:
                secondBar.setBackgroundResource(R.drawable.bg_score_item);
                secondRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                break;
            case 2:
                thirdBar.setBackgroundResource(R.drawable.bg_score_item);
                thirdRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                break;
            case 3:
                fourthBar.setBackgroundResource(R.drawable.bg_score_item);
                fourthRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                break;
            case 4:
                fifthBar.setBackgroundResource(R.drawable.bg_score_item);
                fifthRangeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                break;
            default:
        }
        selectedIndex = index;
    }

    public StringCallback getOnClickListener() {
        return listener;
    }

    public List<ScoreToChartBean.DataBean> getScoreList() {
        return scoreList;
    }

    @Override
    public void onClick(View view) {
        // Maps each bar's view id to its slot index; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.percent_bar1:
                setPercentBackground(0);
                break;
            case R.id.percent_bar2:
                setPercentBackground(1);
                break;
            case R.id.percent_bar3:
                setPercentBackground(2);
                break;
            case R.id.percent_bar4:
                setPercentBackground(3);
                break;
            case R.id.percent_bar5:
                setPercentBackground(4);
                break;
            default:
        }
    }

    /**
     * Overloads View.setOnClickListener with a StringCallback parameter instead of overriding it,
     * so the view's own OnClickListener is untouched; the callback receives bucket names from
     * setPercentBackground.
     */
    public void setOnClickListener(StringCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws at once; selectedIndex is kept, so a highlighted bar stays
     * highlighted across new data.
     */
    public void setScoreList(List<ScoreToChartBean.DataBean> scoreList) {
        this.scoreList = scoreList;
        updateViews();
    }
}
