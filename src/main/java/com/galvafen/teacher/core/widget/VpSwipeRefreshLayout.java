/*
 * Stops a SwipeRefreshLayout from claiming gestures that start out horizontal, so a child that
 * scrolls horizontally can handle them. Each gesture is classified from how far it has moved since
 * the down event, and once it counts as horizontal the flag stays set until the gesture ends.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean horizontalSwipe;
    private float downX;
    private float downY;
    /**
     * System touch slop in pixels, the smallest move that can count as a horizontal drag.
     */
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                downX = event.getX();
                horizontalSwipe = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Once a gesture is classified as horizontal, every later move goes to the
                // children without running the refresh logic.
                if (horizontalSwipe) {
                    return false;
                }
                final float eventY = event.getY();
                float xDiff = Math.abs(event.getX() - downX);
                float yDiff = Math.abs(eventY - downY);
                // A move counts as horizontal once its x distance passes the slop and exceeds its
                // y distance, e.g. 30 px across and 10 px down when the slop is smaller than 30.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    horizontalSwipe = true;
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                horizontalSwipe = false;
                break;
            }
        }
        // Vertical or still undecided movement goes through the normal refresh interception.
        return super.onInterceptTouchEvent(event);
    }
}
