package com.galvafen.teacher.core.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param date the picked time
     * @param v    the confirm button
     */
    void onTimeSelect(Date date, View v);
}
