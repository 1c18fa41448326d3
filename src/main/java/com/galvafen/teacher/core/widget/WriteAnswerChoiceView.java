/*
 * Fills one inflated layout of text and tab sections from strings and lists. The constructors
 * cache the child views. Each setter fills and reveals its section only for non-empty input and
 * leaves it untouched otherwise. A toggle view shows and hides the translation text.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;

import java.util.List;

/**
 * 智能写试题内容的公共部分
 */
public class WriteAnswerChoiceView extends LinearLayout {

  private TextView sourceView;
  private SmartTabContainerLayout sourceTabLayout;
  private TextView passageView;
  private TextView answerView;
  private TextView analysisView;
  private TextView translateView;
  private TextView toggleView; // 展开和收起
  private TextView resumeView;
  private ConstraintLayout analysisLayout; // 没有分析和站点时，隐藏整个布局
  private ConstraintLayout topicLayout; // 没有文章话题时，隐藏整个布局
  private ConstraintLayout translateLayout; // 没有译文原文时，隐藏整个布局

  private SmartTabContainerLayout siteTabLayout;
  private SmartTabContainerLayout topicTabLayout;

  public WriteAnswerChoiceView(Context context) {
    this(context, null);
  }

  public WriteAnswerChoiceView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WriteAnswerChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Assigned before any setter can run, because setAnswer reads it for the colour.
    this.context = context;
    LayoutInflater.from(context).inflate(2131558961,
        this);
    answerView = findViewById(R.id.answer);
    sourceView = findViewById(R.id.src);
    passageView = findViewById(R.id.passage);
    analysisView = findViewById(R.id.analysis);
    translateView = findViewById(R.id.translate);
    toggleView = findViewById(R.id.toggle);
    // The lambda passes the constructor's context, which toggleTranslate uses to load the end
    // drawables.
    toggleView.setOnClickListener(v -> toggleTranslate(context, v));
    resumeView = findViewById(R.id.resume);
    siteTabLayout = findViewById(R.id.layout_write_ai_site);
    topicTabLayout = findViewById(R.id.layout_write_ai_topic);
    analysisLayout = findViewById(R.id.layout_write_ai_site_frame);
    topicLayout = findViewById(R.id.layout_write_ai_topic_frame);
    translateLayout = findViewById(R.id.layout_write_ai_translate_frame);
    sourceTabLayout = findViewById(R.id.layout_write_ai_source);
  }

  private Context context;

  /**
   * Flips the translation text between VISIBLE and GONE and swaps the toggle's label and end
   * drawable to match; any state other than VISIBLE counts as hidden.
   */
  private void toggleTranslate(Context context, View view) {
    if (translateView.getVisibility() == VISIBLE) {
      translateView.setVisibility(GONE);
      toggleView.setText(2131820851);
      toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
          ContextCompat.getDrawable(context, 2131231160),
          null);
    } else {
      translateView.setVisibility(VISIBLE);
      toggleView.setText(2131820622);
      toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
          ContextCompat.getDrawable(context, 2131231161), null);
    }
  }

  /**
   * Null or empty input is skipped; non-empty input shows both the analysis frame and the text,
   * and nothing here hides them again.
   */
  public void setAnalysis(String analysis) {
    if (!TextUtils.isEmpty(analysis)) {
      analysisLayout.setVisibility(VISIBLE);
      analysisView.setVisibility(VISIBLE);
      analysisView.setText(analysis);
    }
  }

  public void setAnswer(String answer) {
    if (!TextUtils.isEmpty(answer)) {
      answerView.setVisibility(VISIBLE);
      // The header "参考答案：" is five characters, which sets bold to 0 through 5, and trim lets the
      // answer start right after the blank line. The colour span then runs from 5 to the end,
      // covering the two newlines and the whole answer.
      String source = "参考答案：\n\n" + answer.trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(source);
      // 加粗
      ssb.setSpan(
          new StyleSpan(android.graphics.Typeface.BOLD), 0, 5,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // 设置前景色
      ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099704)), 5,
          source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      answerView.setText(ssb);
    }
  }

  public void setPassage(String passage) {
    if (!TextUtils.isEmpty(passage)) {
      passageView.setVisibility(VISIBLE);
      // Bold covers the first five characters, "参考译文：", but not the space and newline after them.
      String source = "参考译文： \n" + passage.trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(source);
      // 加粗
      ssb.setSpan(
          new StyleSpan(android.graphics.Typeface.BOLD), 0, 5,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      passageView.setText(ssb);
    }
  }

  public void setResume(String resume) {
    if (!TextUtils.isEmpty(resume)) {
      resumeView.setVisibility(VISIBLE);
      // Here the header "概要：" is three characters, so bold ends at 3 and the summary follows on
      // the same line.
      String source = "概要：" + resume.trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(source);
      // 加粗
      ssb.setSpan(
          new StyleSpan(android.graphics.Typeface.BOLD), 0, 3,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      resumeView.setText(ssb);
    }
  }

  /**
   * Each non-empty call adds another tab without clearing earlier ones, and reveals both the label
   * and the tab row.
   */
  public void setSource(String src) {
    if (!TextUtils.isEmpty(src)) {
      sourceView.setVisibility(VISIBLE);
      sourceTabLayout.setVisibility(VISIBLE);
      sourceTabLayout.addTab(src);
    }
  }

  /**
   * Non-empty sites reveal the analysis frame and also the translation frame, then add one tab per
   * entry; repeated calls keep adding tabs.
   */
  public void setTextSite(List<String> sites) {
    if (ListUtils.isNotEmpty(sites)) {
      analysisLayout.setVisibility(VISIBLE);
      translateLayout.setVisibility(VISIBLE);
      for (String site : sites) {
        siteTabLayout.addTab(site);
      }
    }
  }

  /**
   * As in setTextSite, tabs accumulate across calls; only the topic frame is revealed.
   */
  public void setTextTopic(List<String> topics) {
    if (ListUtils.isNotEmpty(topics)) {
      topicLayout.setVisibility(VISIBLE);
      for (String topic : topics) {
        topicTabLayout.addTab(topic);
      }
    }
  }

  /**
   * Reveals only the frame; the text view's own visibility stays under toggleTranslate.
   */
  public void setTranslate(String translate) {
    if (!TextUtils.isEmpty(translate)) {
      translateLayout.setVisibility(VISIBLE);
      // The literal <t> and </t> tags are stripped after trimming, before HtmlUtils parses
      // the text. The regex patterns contain no special characters.
      translate = translate.trim().replaceAll("<t>", "").replaceAll("</t>", "");
      translateView.setText(HtmlUtils.parse(translate));
    }
  }
}
