/*
 * A RecyclerView that notifies one optional listener each time a layout pass finishes; it adds no
 * sizing logic of its own.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AutoHeightRecyclerView extends RecyclerView {
    private OnLayoutCompleteListener listener;

    public AutoHeightRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first, so children are already positioned when the listener is called. It
        // fires on every pass, whether or not anything changed.
        super.onLayout(changed, l, t, r, b);
        if (listener != null) {
            listener.onLayoutComplete();
        }
    }

    /**
     * Holds one listener: a new one replaces the old, and null turns notification off.
     */
    public void setOnLayoutCompleteListener(OnLayoutCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnLayoutCompleteListener {
        void onLayoutComplete();
    }

    public AutoHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
