/*
 * Draws an image span vertically centred in its text line: getSize, when the layout passes font
 * metrics, resizes the line to the drawable's height, and draw shifts the canvas to centre the
 * drawable between the line's top and bottom.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 图文混排时, 图居中显示
 */
public class CenteredImageSpan extends ImageSpan {

  public CenteredImageSpan(Context context, int resourceId) {
    super(context, resourceId);
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text,
      int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

    Drawable b = getDrawable();
    canvas.save();
    // With top 0, bottom 50 and a drawable bottom of 30: (50 - 0 - 30) / 2 + 0 = 10, so 10 px
    // stays above and below.
    int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text,
      int start, int end, Paint.FontMetricsInt fm) {

    Drawable d = getDrawable();
    Rect r = d.getBounds();
    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.bottom - fmPaint.top;
      int drHeight = r.bottom - r.top;
      // With a font height of 40 and a drawable height of 30, ascent is -25 and descent is 5, so
      // the line height equals the drawable's height.
      fm.ascent = -(drHeight / 2 + fontHeight / 4);
      fm.descent = drHeight / 2 - fontHeight / 4;
      fm.bottom = fm.descent;
      fm.top = fm.ascent;
    }
    return r.right;
  }
}
