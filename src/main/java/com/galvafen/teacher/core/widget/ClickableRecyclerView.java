/*
 * A RecyclerView that calls one parameterless listener whenever a touch sequence ends on it, then
 * lets normal touch handling continue.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ClickableRecyclerView extends RecyclerView {
    private OnItemClickListener listener;

    public ClickableRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on any ACTION_UP that reaches this method, including the end of a scroll, and
        // passes no item or position. Touches consumed by a child never get here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) listener.onClick();
        }
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onClick();
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
