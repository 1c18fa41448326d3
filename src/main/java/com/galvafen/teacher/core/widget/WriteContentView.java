/*
 * Inflates a layout holding a title, a content container and a nested WriteAnswerChoiceView, and
 * keeps references to them and to the context.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvafen.teacher.R;

/**
 * 作文范文参考，最佳句子
 */
public class WriteContentView extends LinearLayout {

  private TextView titleView;
  private WriteAnswerChoiceView answerChoiceView;

  private LinearLayout contentLayout;

  /**
   * The three-argument constructor does all the setup; the shorter ones delegate with null
   * attributes and style 0, so each path inflates exactly once.
   */
  public WriteContentView(Context context) {
    this(context, null);
  }

  public WriteContentView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WriteContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater.from(context).inflate(2131558962, this);
    titleView = findViewById(R.id.layout_write_content_title);
    contentLayout = findViewById(R.id.layout_write_content);
    answerChoiceView = findViewById(R.id.layout_write_ai_answer_choice);
  }

  private Context context;

}
