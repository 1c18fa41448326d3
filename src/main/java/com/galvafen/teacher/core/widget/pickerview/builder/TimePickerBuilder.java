package com.galvafen.teacher.core.widget.pickerview.builder;

import android.content.Context;

import com.galvafen.teacher.core.widget.pickerview.listener.OnTimeSelectListener;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;

/**
 * Collects the options of a {@link TimePickerView}.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, true, true, true};
    private String title = "";
    private boolean cancelable = true;
    private boolean dialog;
    private boolean cyclic;
    private int yearRange = 10;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which columns show, in the order year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Whether back and a touch outside close the picker without a choice.
     */
    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * True shows the picker centred on the screen, false along the bottom edge.
     */
    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * Whether each column wraps around from its last value to its first.
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /**
     * The years offered reach this many years before and after the current one.
     */
    public TimePickerBuilder setYearRange(int yearRange) {
        this.yearRange = yearRange;
        return this;
    }

    /**
     * Accepted for the callers; each platform column always shows its own label beside the value.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * Accepted for the callers; the platform columns always show three rows.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    /**
     * Accepted for the callers; the columns keep the platform text size.
     */
    public TimePickerBuilder setTextSize(int size) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, title, cancelable, dialog, cyclic, yearRange);
    }
}
