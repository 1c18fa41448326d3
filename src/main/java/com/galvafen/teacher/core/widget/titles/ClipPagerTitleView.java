/*
 * Draws a tab title twice: once in the text color over the whole view, then again in the clip
 * color, clipped to a share of the view's width. The IPagerTitleView callbacks set that share and
 * the edge it grows from through clip, which stores both and invalidates; onDraw reads them on the
 * next frame. onMeasure sizes the view to the text plus padding, so changes to text, text size or
 * padding request a new layout.
 */
package com.galvafen.teacher.core.widget.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title drawn in textColor, with the part covered by the moving selection drawn in clipColor:
 * all of it while selected, none while not, and the covered share while the pages swipe.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    /**
     * Shared by onMeasure and onDraw, so its text size sets both the measured size and the drawn
     * glyphs; onDraw switches its color before each pass.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor;
    private int clipColor;
    /**
     * Fraction of the width, 0 to 1, drawn in clipColor; 0 or less skips the second pass.
     */
    private float clipPercent;
    /**
     * True anchors the colored strip to the left edge, false to the right edge.
     */
    private boolean clipFromLeft;

    public ClipPagerTitleView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets the default text size and side padding.
     */
    public void initView() {
        paint.setTextSize(UIUtil.dip2px(getContext(), 14));
        int padding = UIUtil.dip2px(getContext(), 10);
        setPadding(padding, 0, padding, 0);
        // Needed because the text size and padding both feed the measured size.
        requestLayout();
    }

    public void applyDefaultStyle() {
        initView();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null is stored as "", so measureText and drawText never receive null.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text advance is truncated, then padding is added: 42.7 px of text with 30 px on each
        // side gives 42 + 60 = 102, which resolveSize then fits to the parent's spec.
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height: descent 8 and
        // ascent -30 give 38 px before padding.
        int height = (int) (metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2;
        // Baseline that centers the line vertically: height 60, ascent -30, descent 8 gives (60 -
        // 8 + 30) / 2 = 41, so the glyphs span 11 to 49, leaving 11 px above and below.
        float y = (getHeight() - metrics.descent - metrics.ascent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0) {
            return;
        }
        // A 100 px view at clipPercent 0.35 gets a 35 px strip.
        int clipWidth = (int) (getWidth() * clipPercent);
        // The clip stays on the canvas until restore, so the save and restore calls keep it from
        // reaching later drawing.
        canvas.save();
        if (clipFromLeft) {
            // With the example numbers this colors x from 0 to 35.
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            // With the example numbers this colors x from 65 to 100.
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        // Uses the same x and y as the first pass, so the colored glyphs sit exactly over the
        // plain ones.
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    private void clip(float percent, boolean fromLeft) {
        clipPercent = percent;
        clipFromLeft = fromLeft;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // A share of 1 covers the full width, so the side does not matter here.
        clip(1, true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clip(0, true);
    }

    /**
     * A leavePercent of 0.25 leaves the right 75 percent colored.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Between this page and the next the selection covers this title's right part.
        clip(1 - leavePercent, false);
    }

    /**
     * An enterPercent of 0.25 colors the left quarter.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // and the next title's left part.
        clip(enterPercent, true);
    }
}
