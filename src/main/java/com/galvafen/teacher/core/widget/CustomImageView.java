/*
 * Image view that can be forced square: when the equal flag is on, each measure pass keeps the
 * width the normal measurement chose and uses it as the height too.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that, once setEqual(true) is called, is as tall as it is wide.
 */
public class CustomImageView extends AppCompatImageView {
    private boolean equal;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEqual(boolean equal) {
        // Calling with the same value does nothing, so no extra layout pass is requested.
        if (this.equal != equal) {
            this.equal = equal;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (equal) {
            // Runs after the normal measurement, so the width still follows the measure spec while
            // the height is replaced by that width.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
