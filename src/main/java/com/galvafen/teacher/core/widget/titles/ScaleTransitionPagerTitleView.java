package com.galvafen.teacher.core.widget.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Tab title that grows to full size and blends to the selected color as its page comes in, and
 * shrinks to minScale and fades to the normal color as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private float minScale = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setScaleX(minScale);
        setScaleY(minScale);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    private void apply(float selectedShare) {
        float scale = minScale + (1 - minScale) * selectedShare;
        setScaleX(scale);
        setScaleY(scale);
        setTextColor((Integer) EVALUATOR.evaluate(selectedShare, getNormalColor(), getSelectedColor()));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(1);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        apply(0);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        apply(enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        apply(1 - leavePercent);
    }
}
