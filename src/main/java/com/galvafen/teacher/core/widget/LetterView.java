/*
 * Splits its height into 26 equal cells, one per letter, draws each letter centred in its cell,
 * and maps a touch's y position to a cell. The listener hears only when the touched cell changes,
 * with current remembering the last cell until the finger lifts or the gesture is cancelled.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Column of the letters A to Z; touching or sliding over a letter reports it.
 */
public class LetterView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    /**
     * -1 means no letter is held, so the first touch of each gesture always reports its letter.
     */
    private int current = -1;

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);
    }

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            // Subtracting half of ascent plus descent (ascent is negative) moves the baseline so
            // the glyph is centred on the cell's middle rather than standing on it.
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            return true;
        }
        // E.g. height 520 and y 130 give 130 / 520 * 26 = 6.5, cut to 6, the letter G; the clamp
        // below keeps touches above or below the view on A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (index != current) {
            current = index;
            if (onLetterChangeListener != null) {
                onLetterChangeListener.onLetterChanged(String.valueOf(LETTERS.charAt(index)));
            }
        }
        return true;
    }
}
