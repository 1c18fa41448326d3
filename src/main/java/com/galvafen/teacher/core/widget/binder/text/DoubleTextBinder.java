/*
 * Builds a centred horizontal row of two padded 15 sp TextViews. On bind it fills them, key in the
 * first and value string in the second, both in the same colour chosen by the selected flag.
 */
package com.galvafen.teacher.core.widget.binder.text;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter;

/**
 * Picker row showing the key and the value side by side, dark when selected.
 */
public class DoubleTextBinder implements ScrollPickerAdapter.ViewBinder<KeyValue> {

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER);
        // Exactly two children are added here; bindView relies on this when it casts children 0
        // and 1 to TextView.
        for (int i = 0; i < 2; i++) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(15);
            textView.setPadding(20, 0, 20, 0);
            row.addView(textView);
        }
        return row;
    }

    @Override
    public void bindView(View view, KeyValue item, boolean selected) {
        LinearLayout row = (LinearLayout) view;
        int color = selected ? Color.parseColor("#333333") : Color.parseColor("#999999");
        // Array order matches child order: index 0 for the key, index 1 for the value.
        String[] texts = {item.getKey(), item.getValueStr()};
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) row.getChildAt(i);
            textView.setText(texts[i]);
            textView.setTextColor(color);
        }
    }
}
