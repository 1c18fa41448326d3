// Stand-in for MPAndroidChart 3.1: a plain view that draws the line data with its axes, grid, fill, legend and marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Dragging and zooming are not done here: the whole range is always shown. */
public class LineChart extends View implements LineDataProvider {

    private static final int Y_LABEL_COUNT = 6;

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private OnChartValueSelectedListener selectedListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private Highlight highlight;
    private Entry highlightedEntry;
    private float phaseX = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Takes the data's new range into the axes. */
    public void notifyDataSetChanged() {
        if (data != null && data.getDataSetCount() > 0) {
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
            xAxis.calculate(data.getXMin(), data.getXMax());
        }
        invalidate();
    }

    /**
     * The description is kept but never drawn; MPAndroidChart draws its text in the bottom-right
     * corner when it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Draws the lines in from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    // ----- touch: a tap picks the nearest point

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pick(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float touchX, float touchY) {
        Entry nearest = null;
        int nearestSet = -1;
        // A tap farther than 40dp from every point selects nothing; MPAndroidChart's default
        // highlight distance is 500dp.
        float nearestDistance = dp(40);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = (float) Math.hypot(xPixel(e.getX()) - touchX, yPixel(e.getY()) - touchY);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null || nearest == highlightedEntry) {
            highlight = null;
            highlightedEntry = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            highlightedEntry = nearest;
            if (selectedListener != null) {
                selectedListener.onValueSelected(nearest, highlight);
            }
        }
        invalidate();
    }

    // ----- drawing

    private float xPixel(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float yPixel(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return content.bottom - (y - axisLeft.getAxisMinimum()) / range * content.height();
    }

    private static String label(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float legendHeight = legend.isEnabled() ? textHeight * 2 : 0;
        float left = getPaddingLeft() + dp(8);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += textPaint.measureText(label(axisLeft.getAxisMaximum())) + dp(6);
        }
        float bottomLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textHeight + dp(6) : 0;
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(left, getPaddingTop() + dp(8) + (labelsOnTop ? bottomLabels : 0),
                getWidth() - getPaddingRight() - dp(8),
                getHeight() - getPaddingBottom() - dp(8) - legendHeight - (labelsOnTop ? 0 : bottomLabels));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the left axis is drawn, so the right axis's settings have no effect, while
        // MPAndroidChart draws the right axis unless it is disabled.
        drawYAxis(canvas);
        drawXAxis(canvas, labelsOnTop);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - dp(8) - legendHeight / 2);
        }
        // Only the marker shows the highlight; MPAndroidChart also draws highlight lines through
        // the selected point by default.
        if (highlightedEntry != null && marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            canvas.save();
            canvas.translate(xPixel(highlightedEntry.getX()) - marker.getWidth() / 2f,
                    yPixel(highlightedEntry.getY()) - marker.getHeight());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        float min = axisLeft.getAxisMinimum();
        // The left axis range is split evenly into six labels from its minimum to its maximum,
        // without the rounded intervals MPAndroidChart picks for its labels.
        float step = (axisLeft.getAxisMaximum() - min) / (Y_LABEL_COUNT - 1);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = min + step * i;
            float y = yPixel(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(axisLeft.getGridLineWidth());
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(value), content.left - dp(6), y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        paint.setPathEffect(null);
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(1f);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean labelsOnTop) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        float axisY = labelsOnTop ? content.top : content.bottom;
        // Every whole x value inside the range gets a grid line and a label, however many there
        // are, unlike MPAndroidChart, which spaces its labels by the axis label count.
        for (int x = (int) Math.ceil(xAxis.getAxisMinimum()); x <= xAxis.getAxisMaximum(); x++) {
            float px = xPixel(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float textY = labelsOnTop ? content.top - dp(6) : content.bottom + dp(6) + textPaint.getTextSize();
                canvas.drawText(String.valueOf(x), px, textY, textPaint);
            }
        }
        paint.setPathEffect(null);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(1f);
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float visibleMaxX = xAxis.getAxisMinimum() + (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * phaseX;
        Path line = new Path();
        int drawn = 0;
        float lastX = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > visibleMaxX) {
                break;
            }
            float px = xPixel(e.getX());
            float py = yPixel(e.getY());
            if (drawn == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
            lastX = px;
            drawn++;
        }
        if (drawn == 0) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
            float firstX = xPixel(set.getEntryForIndex(0).getX());
            Path fill = new Path(line);
            fill.lineTo(lastX, yPixel(fillY));
            fill.lineTo(firstX, yPixel(fillY));
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xPixel(e.getX());
            float py = yPixel(e.getY());
            float radius = dp(set.getCircleRadius());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, radius / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                float size = textPaint.getTextSize();
                textPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(label(e.getY()), px, py - radius - dp(4), textPaint);
                textPaint.setTextSize(size);
            }
        }
    }

    private void drawLegend(Canvas canvas, float centerY) {
        float x = content.left;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            float formSize = dp(Float.isNaN(set.getFormSize()) ? 8 : set.getFormSize());
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(Float.isNaN(set.getFormLineWidth()) ? 3 : set.getFormLineWidth()));
                canvas.drawLine(x, centerY, x + formSize, centerY, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, paint);
            }
            x += formSize + dp(4);
            canvas.drawText(set.getLabel(), x, centerY + textPaint.getTextSize() / 3, textPaint);
            x += textPaint.measureText(set.getLabel()) + dp(12);
        }
    }
}
