/*
 * Builds, in code, a vertical box of spinner, message and retry text centred on a white full-size
 * frame. Each show method goes through showState, which picks which of the three parts are
 * visible, makes the cover visible and brings it in front of its siblings. Every hide-style method
 * only sets the cover GONE. The empty text is kept in a field, so it can be changed before or
 * while the empty state shows.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover laid over a page's content: loading, empty or error (with a retry tap). It starts hidden,
 * and hiding it shows the content again.
 */
public class LoadMaster extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final TextView retryView;
    /**
     * Used by showEmpty until setEmptyText replaces it.
     */
    private String emptyText = "暂无数据";
    private OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry(View retryButton);
    }

    public LoadMaster(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Taps on the cover don't reach the content below it.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        retryView = new TextView(context);
        retryView.setText("点击重试");
        retryView.setTextColor(Color.parseColor("#1E88E5"));
        retryView.setPadding(40, 20, 40, 20);
        // The listener is read at click time, so it can be set or replaced after construction;
        // with none set, a tap does nothing.
        retryView.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onRetry(v);
            }
        });
        box.addView(progressBar);
        box.addView(messageView);
        box.addView(retryView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * Text of the empty state; an empty state on screen shows it at once.
     */
    public void setEmptyText(String text) {
        emptyText = text;
        // The empty state is the only visible state with both spinner and retry hidden, so only it
        // gets the new text; loading and error keep their own messages.
        if (getVisibility() == VISIBLE && progressBar.getVisibility() == GONE && retryView.getVisibility() == GONE) {
            messageView.setText(text);
        }
    }

    private void showState(boolean loading, String message, boolean retry) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // A null message, as in loading, hides the text view altogether.
        messageView.setVisibility(message == null ? GONE : VISIBLE);
        messageView.setText(message);
        retryView.setVisibility(retry ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // Reorders the cover within its parent so it is drawn over content views added after it.
        bringToFront();
    }

    public void showLoading() {
        showState(true, null, false);
    }

    public void show() {
        showLoading();
    }

    public void showEmpty() {
        showState(false, emptyText, false);
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showError() {
        showState(false, "加载失败", true);
    }

    /**
     * Hides the cover, so the content shows.
     */
    public void showContent() {
        setVisibility(GONE);
    }

    public void showSuccess() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void dismissLoading() {
        showContent();
    }

    public void dismiss() {
        showContent();
    }
}
