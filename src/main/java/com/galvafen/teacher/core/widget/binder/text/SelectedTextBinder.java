/*
 * Creates a plain centred TextView per row. On each bind it sets the key text, then size, typeface
 * and colour from the selected flag; the value is not shown.
 */
package com.galvafen.teacher.core.widget.binder.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter;

/**
 * Picker row showing the key, larger and bold when selected.
 */
public class SelectedTextBinder implements ScrollPickerAdapter.ViewBinder<KeyValue> {

    @Override
    public View createView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void bindView(View view, KeyValue item, boolean selected) {
        TextView textView = (TextView) view;
        textView.setText(item.getKey());
        // All three styles are set on every bind, so a recycled view that was selected drops back
        // to 15 sp, normal weight and the unselected colour.
        textView.setTextSize(selected ? 20 : 15);
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
