/*
 * Lets the user change the end time of a task bag and broadcasts it. The start and end times
 * arrive as extras in a form with a "T" separator; the end time is parsed to fill the label and to
 * seed the picker. A pick replaces endTime with a minute-precision string ending in ":00". The
 * update button checks it against the current time and the start time before posting
 * "update_end_time" and closing.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ToastUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TaskBagTimeUpdateActivity extends BaseActivityNew {

    private TextView timeText;
    /**
     * endTime holds the extra as received until the picker replaces it; startTime6 keeps the extra
     * unchanged and has its "T" swapped only when validated.
     */
    private String endTime, startTime6;
    private Date selectedTime;
    private Date parsedEndTime;

    private void onTimeSelected(Date date, View v) {
        selectedTime = date;
        // Seconds are always written as zero, since the picker hides the seconds column.
        endTime = DateUtils.formatMinute(selectedTime) + ":00";
        timeText.setText(endTime);
    }

    private void showTimePicker() {
        // year, month, day, hour and minute shown; seconds hidden
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> onTimeSelected(date, v))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCyclic(true)
                .setItemVisibleCount(5)
                .build();
        // Falls back to the current time when nothing was picked or the extra could not be parsed.
        Calendar selectedDate = Calendar.getInstance();
        if (selectedTime != null) {
            selectedDate.setTime(selectedTime);
        }
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            endTime = extras.getString("task_end_time");
            startTime6 = extras.getString("task_start_time");
            if (!TextUtils.isEmpty(endTime)) {
                try {
                    // The "T" is swapped for a space so the "yyyy-MM-dd HH:mm:ss" pattern matches;
                    // if parsing fails, the label and selectedTime stay unset.
                    String realTime = endTime.replace("T", " ");
                    parsedEndTime = DateUtils.parseDate(
                            realTime,
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.ENGLISH
                    );
                    timeText.setText(DateUtils.formatMinute(parsedEndTime));
                    selectedTime = parsedEndTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initData() {
        titleView.setText("修改截至时间");
        timeText = findViewById(R.id.tvTime);
        timeText.setOnClickListener(this);
        findViewById(R.id.tvUpdate).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_task_bag_time_update;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTime:
                showTimePicker();
                break;
            case R.id.tvUpdate:
                // The end must not be before now or before the start, both compared to the minute.
                if (DateUtils.diffFromNowWithPattern("yyyy-MM-dd HH:mm", endTime) < 0) {
                    ToastUtils.showToast("截止时间不能小于当前时间");
                } else if (DateUtils.diffBetween("yyyy-MM-dd HH:mm", endTime,
                        TextUtils.isEmpty(startTime6) ? startTime6 : startTime6.replace("T", " ")) < 0) {
                    ToastUtils.showToast("截止时间不能小于开始时间");
                } else {
                    // Posts the chosen end time string to listeners, then closes the screen.
                    EventHelper.post("update_end_time", endTime);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
