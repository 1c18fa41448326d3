/*
 * Makes one centred 15 sp TextView per row and, on each bind, sets the item's key and a colour
 * chosen by the selected flag; the value half of the KeyValue is not shown. Views are built from
 * the constructor's context, not the parent's.
 */
package com.galvafen.teacher.core.widget.binder.text;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.scrollpickerview.adapter.ScrollPickerAdapter;

/**
 * Picker row showing the key: dark when selected, grey otherwise.
 */
public class ColorTextBinder implements ScrollPickerAdapter.ViewBinder<KeyValue> {
    private final Context context;

    public ColorTextBinder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        return textView;
    }

    @Override
    public void bindView(View view, KeyValue item, boolean selected) {
        TextView textView = (TextView) view;
        textView.setText(item.getKey());
        // The colour is set on every bind, so a recycled row never keeps the selected colour.
        textView.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
