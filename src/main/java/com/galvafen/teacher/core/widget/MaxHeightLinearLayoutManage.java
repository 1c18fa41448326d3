package com.galvafen.teacher.core.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list that grows with its items up to maxHeight pixels, then scrolls.
 */
public class MaxHeightLinearLayoutManage extends LinearLayoutManager {
    private final int maxHeight;

    public MaxHeightLinearLayoutManage(Context context, int maxHeight, int orientation) {
        super(context, orientation, false);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeight));
    }
}
