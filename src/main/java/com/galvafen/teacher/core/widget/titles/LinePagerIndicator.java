/*
 * Draws a rounded bar whose horizontal span is interpolated between two title positions on each
 * onPageScrolled call, using the PositionData list stored by onPositionDataProvide. Positions must
 * arrive before scrolling moves the bar. Until the first scroll the rectangle has zero width, so
 * nothing is drawn. The setters only store their values and do not invalidate, so a change shows
 * at the next redraw.
 */
package com.galvafen.teacher.core.widget.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Rounded bar along the bottom of the selected title, as wide as the title, filled with a
 * left-to-right gradient of the shader colors; it slides between titles as the pages swipe.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across frames; only onPageScrolled sets it.
     */
    private final RectF lineRect = new RectF();
    private float lineHeight;
    private float roundRadius;
    private int[] shaderColors;
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default height of 3 dp, converted to pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setShaderColors(int... colors) {
        shaderColors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when there are no colors or the bar has not been placed yet.
        if (shaderColors == null || shaderColors.length == 0 || lineRect.width() <= 0) {
            return;
        }
        if (shaderColors.length == 1) {
            // Clears any gradient from an earlier draw with several colors; a leftover shader
            // would override the plain color.
            paint.setShader(null);
            paint.setColor(shaderColors[0]);
        } else {
            // The gradient spans the bar's current left and right, so it is rebuilt on each draw
            // as the bar moves. Null positions spread the colors evenly.
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, shaderColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indices are clamped into the list, so on the last page position + 1 maps back to
        // the last entry. With 4 entries and position 3, both resolve to index 3 and the bar stays
        // put.
        PositionData current = positions.get(Math.max(0, Math.min(positions.size() - 1, position)));
        PositionData next = positions.get(Math.max(0, Math.min(positions.size() - 1, position + 1)));
        // Linear interpolation: current left 100, next left 220 and offset 0.25 give 100 + 120 *
        // 0.25 = 130.
        lineRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        lineRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        // The bar covers the bottom lineHeight pixels of the view's height at scroll time.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
