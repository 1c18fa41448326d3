/*
 * Reserves the text's width plus one text size, draws the text shifted right by half the text
 * size, and runs the line across the whole reserved width, half the descent below the baseline.
 */
package com.galvafen.teacher.core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Fill-in blank: the text drawn with a line under it that runs a little past both ends.
 */
public class MyUnderLineSpan extends ReplacementSpan {

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + paint.getTextSize());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float margin = paint.getTextSize() / 2;
        float width = paint.measureText(text, start, end);
        canvas.drawText(text, start, end, x + margin, y, paint);
        float lineY = y + paint.descent() / 2;
        float stroke = paint.getStrokeWidth();
        // The stroke is set to a sixteenth of the text size, at least 1 px, and then restored, so
        // the caller's paint leaves this method as it came.
        paint.setStrokeWidth(Math.max(1, paint.getTextSize() / 16));
        canvas.drawLine(x, lineY, x + width + 2 * margin, lineY, paint);
        paint.setStrokeWidth(stroke);
    }
}
