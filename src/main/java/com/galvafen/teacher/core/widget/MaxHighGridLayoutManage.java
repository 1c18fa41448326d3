package com.galvafen.teacher.core.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for a grid that grows with its items up to maxHeight pixels, then scrolls.
 */
public class MaxHighGridLayoutManage extends GridLayoutManager {
    private final int maxHeight;

    public MaxHighGridLayoutManage(Context context, int spanCount, int maxHeight) {
        super(context, spanCount);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeight));
    }
}
