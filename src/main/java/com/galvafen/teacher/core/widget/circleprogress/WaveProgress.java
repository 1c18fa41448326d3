/*
 * setProgressData and the two colour setters store their values and invalidate. onDraw clips to
 * the inscribed circle and builds a path whose top is one S-shaped wave at the fill level and
 * whose bottom is the view's bottom edge. It paints that path with a vertical gradient running
 * from the level down, then draws the count centred on top.
 */
package com.galvafen.teacher.core.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Round gauge filled from the bottom to a share (0-1) with a wavy surface in a vertical gradient
 * of the dark wave colors, with a count in its middle.
 */
public class WaveProgress extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    /**
     * Both ends start equal, so the fill is one flat colour until a setter changes one of them.
     */
    private int darkWaveColorStart = Color.parseColor("#2A85FF");
    private int darkWaveColorEnd = Color.parseColor("#2A85FF");
    private int count;
    private float percent;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setDarkWaveColorStart(int color) {
        darkWaveColorStart = color;
        invalidate();
    }

    public void setDarkWaveColorEnd(int color) {
        darkWaveColorEnd = color;
        invalidate();
    }

    /**
     * @param count   number shown in the middle
     * @param percent filled share, 0 to 1
     */
    public void setProgressData(int count, float percent) {
        this.count = count;
        this.percent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2;
        circle.reset();
        circle.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        // The level is measured from the top: height 200 and percent 0.25 give 150, so the bottom
        // quarter is filled.
        float level = height - height * percent;
        // The left curve bends toward a control point a tenth of the radius above the level and
        // the right curve toward one the same distance below, and they meet at the level
        // mid-width.
        float amplitude = radius / 10;
        wave.reset();
        wave.moveTo(0, level);
        wave.quadTo(width / 4, level - amplitude, width / 2, level);
        wave.quadTo(width * 3 / 4, level + amplitude, width, level);
        wave.lineTo(width, height);
        wave.lineTo(0, height);
        wave.close();
        // A new gradient is made on each draw because its span starts at the level, which moves
        // with percent.
        wavePaint.setShader(new LinearGradient(0, level, 0, height, darkWaveColorStart, darkWaveColorEnd, Shader.TileMode.CLAMP));
        canvas.drawPath(wave, wavePaint);
        // Restoring the canvas before the text keeps the count from being clipped to the circle.
        canvas.restore();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(String.valueOf(count), width / 2, (height - metrics.ascent - metrics.descent) / 2, textPaint);
    }
}
