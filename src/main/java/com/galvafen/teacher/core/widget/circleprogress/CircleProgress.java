/*
 * Keeps a clamped value and a hint, and each setter calls invalidate so onDraw repaints from them.
 * onDraw fits the largest square into the view and insets it by half the stroke, so the whole
 * stroke stays inside. It then draws the full track ring, draws the progress arc over it, and
 * centres the hint text.
 */
package com.galvafen.teacher.core.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring that fills clockwise from the top to value percent (0-100), with the hint text in its
 * middle.
 */
public class CircleProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Stays within 0 to 100 once set through setValue, and starts at 0.
     */
    private float value;
    private CharSequence hint = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E8EDF3"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#2A85FF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        // Null becomes an empty string, so onDraw's toString call always has an object.
        this.hint = hint == null ? "" : hint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With density 2 the stroke is 16 px, giving an inset of 8; in a 200 x 100 view, size is
        // 100 and the ring's box runs from 58 to 142 across and from 8 to 92 down.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        ring.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(ring, trackPaint);
        // A start of -90 degrees is twelve o'clock, and the sweep is value percent of 360: 25
        // gives 90 degrees, a quarter turn clockwise.
        canvas.drawArc(ring, -90, 360 * value / 100, false, arcPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(hint.toString(), getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2, textPaint);
    }
}
