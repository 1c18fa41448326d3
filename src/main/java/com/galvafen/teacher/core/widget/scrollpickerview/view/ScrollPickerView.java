package com.galvafen.teacher.core.widget.scrollpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter;

/**
 * Wheel picker list for a ScrollPickerAdapter: as tall as the adapter's visible rows, and (unless
 * switched off) with a light band behind the selected row.
 */
public class ScrollPickerView extends RecyclerView {
    private final Paint bandPaint = new Paint();
    private boolean showBg = true;
    private int itemWidth;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.parseColor("#F2F4F7"));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
        invalidate();
    }

    /**
     * Width of the picker, in pixels.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getAdapter() instanceof ScrollPickerAdapter) {
            ScrollPickerAdapter<?> adapter = (ScrollPickerAdapter<?>) getAdapter();
            heightSpec = MeasureSpec.makeMeasureSpec(adapter.getItemHeight() * adapter.getVisibleItemCount(), MeasureSpec.EXACTLY);
        }
        if (itemWidth > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showBg && getAdapter() instanceof ScrollPickerAdapter) {
            ScrollPickerAdapter<?> adapter = (ScrollPickerAdapter<?>) getAdapter();
            int top = adapter.getItemHeight() * adapter.getSelectedItemOffset();
            canvas.drawRect(0, top, getWidth(), top + adapter.getItemHeight(), bandPaint);
        }
        super.onDraw(canvas);
    }
}
