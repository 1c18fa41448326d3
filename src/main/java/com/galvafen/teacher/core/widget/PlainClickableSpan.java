/*
 * A ClickableSpan whose click does nothing, so only ClickableSpan's default styling applies.
 */
package com.galvafen.teacher.core.widget;

import android.text.style.ClickableSpan;
import android.view.View;

public class PlainClickableSpan extends ClickableSpan {

  @Override
  public void onClick(View widget) {

  }

}
