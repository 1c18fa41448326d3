package com.galvafen.teacher.core.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The score chart's marker: shows the label attached to the picked point (exam name and score
 * rates), or the point's value when it carries none.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(e.getData() != null ? String.valueOf(e.getData()) : e.getY() + "%");
        super.refreshContent(e, highlight);
    }
}
