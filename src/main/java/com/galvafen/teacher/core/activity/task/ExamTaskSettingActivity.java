/*
 * Edits an existing exam's name, start and end time and score-release mode, and submits them
 * through ExamSettingPresenter. initViews reads the current values from the extras, parses the
 * date strings with a 'T' replaced by a space, and fills the labels. It uses the views that
 * initData finds. The date pickers and the release-type dialog then overwrite startTime3, endTime,
 * publicType and publicTimeValue. The action button sends those fields as they stand to
 * updateExamInfo, and onUpdateEndTimeSuccess posts "exam_update", which makes ExamListActivity
 * reload, and closes the screen.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.ExamSettingPresenter;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.view.EndTimeView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExamTaskSettingActivity extends BaseActivityNew implements EndTimeView {
    private TextView endTimeView, startTimeView, publicTimeView, publicTypeView;
    /**
     * endTime starts as the same Date as originalEndTime and is replaced when the end picker
     * returns a value. publicTime is set only for a custom release time.
     */
    private Date originalEndTime, endTime, startTime3, publicTime;
    private ClearEditText examNameInput;
    private ExamSettingPresenter presenter;
    private ConstraintLayout publicTimeLayout;
    /**
     * publicType is the release code that gets submitted: "2" means no release yet, and "1" means
     * a release at publicTimeValue.
     */
    private String examId, publicType;
    /**
     * toPublicType is the code read from the extras, and publicTimeValue is the formatted release
     * time that gets submitted, or null under code "2".
     */
    private String publicTimeText, toPublicType, publicTimeValue;
    private DialogExecuteCommon selectDialog;

    /**
     * type 1 edits the start time; any other value edits the end time. defaultDate must not be
     * null because Calendar.setTime needs a date. It stays null when the matching time was missing
     * from the extras.
     */
    private void showDatePicker(int type, Date defaultDate) {
        // The same picker serves both fields; the type it was opened with is passed back to
        // onDatePicked.
        TimePickerView pvTime = new TimePickerBuilder(
                this, (date, v) -> onDatePicked(type, date, v))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCyclic(true)
                .setItemVisibleCount(5)
                .build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDate);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void showPublicTimePicker() {
        // publicTime is set only by the custom option in the release dialog or by a custom time in
        // the extras, and the row that opens this picker is visible only in those cases.
        TimePickerView pvTime = new TimePickerBuilder(
                this, (date, v) -> onPublicTimePicked(date, v))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCyclic(true)
                .setItemVisibleCount(5)
                .build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(publicTime);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void showPublicTypeDialog(List<KeyValue> menuItems, String type) {
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        selectDialog.setItems(menuItems);
        selectDialog.setItemSelectListener(new DialogExecuteCommon.ItemSelectListener() {
            @Override
            public void onItemSelected(KeyValue entity, int position) {
                String name = entity.getKey();
                String code = entity.getValueStr();
                publicTypeView.setText(name);
                publicType = code;
                // Code "2" hides the time row and sends no time. Code "1" sends the current end
                // time. Any other code becomes "1" with a time the user picks.
                if ("2".equals(code)) {
                    publicTimeLayout.setVisibility(View.GONE);
                    publicTimeValue = null;
                } else if ("1".equals(code)) {
                    publicTimeValue = DateUtils.formatDateTimeDefault(endTime);
                    publicTimeLayout.setVisibility(View.GONE);
                } else {
                    // custom publish time: submitted as type "1" with a picked time
                    publicType = "1";
                    publicTimeLayout.setVisibility(View.VISIBLE);
                    // The custom time starts at the end time, or now when there is none, until the
                    // picker returns another one.
                    publicTime = endTime != null ? endTime : new Date();
                    publicTimeValue = DateUtils.formatDateTimeDefault(publicTime);
                    showPublicTimePicker();
                }
            }
        });
        // The dialog is shown when it is not attached or when it is attached but hidden.
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_task_setting;
    }

    @Override
    protected void initViews() {
        presenter = new ExamSettingPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            String oldEndTime = bundle.getString("task_end_time");
            String startTime = bundle.getString("task_start_time");
            publicTimeText = bundle.getString("task_public_time");
            // When the extra is missing, the mode defaults to code "1".
            toPublicType = bundle.getString("task_to_public", "1");
            publicType = toPublicType;
            String name = bundle.getString("exam_name");
            examNameInput.setText(name);
            try {
                if ("2".equals(toPublicType)) {
                    publicTypeView.setText("暂不公布");
                } else if (!TextUtils.isEmpty(publicTimeText)) {
                    // The two raw strings are compared before parsing. Equal values mean the
                    // release happens when the exam ends; anything else is treated as a custom
                    // time.
                    if (publicTimeText.equals(oldEndTime)) {
                        publicTypeView.setText("考完立即公布");
                        publicTimeValue = DateUtils.formatDateTimeDefault(DateUtils.parseDate(
                                publicTimeText.replace("T", " "), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
                    } else {
                        publicTypeView.setText("自定义公布时间");
                        publicTimeLayout.setVisibility(View.VISIBLE);
                        publicTimeView.setText(DateUtils.formatDateWithGivenPattern(publicTimeText, "yyyy-MM-dd HH:mm"));
                        publicTime = DateUtils.parseDate(publicTimeText.replace("T", " "),
                                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        publicTimeValue = DateUtils.formatDateTimeDefault(publicTime);
                    }
                }

                if (!TextUtils.isEmpty(oldEndTime)) {
                    originalEndTime = DateUtils.parseDate(oldEndTime.replace("T", " "),
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    endTimeView.setText(DateUtils.formatMinute(originalEndTime));
                    // Both fields point at the same Date until the end picker replaces endTime.
                    endTime = originalEndTime;
                }
                if (!TextUtils.isEmpty(startTime)) {
                    startTime3 = DateUtils.parseDate(startTime.replace("T", " "),
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    startTimeView.setText(DateUtils.formatMinute(startTime3));
                }
            } catch (ParseException e) {
                // A parse failure would leave later times unset, so the screen tells the user and
                // closes instead of offering a save or a picker that needs them.
                e.printStackTrace();
                onFailed("考试时间格式有误");
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        titleView.setText("修改设置");
        endTimeView = findViewById(R.id.aet_end_time);
        endTimeView.setOnClickListener(this);
        startTimeView = findViewById(R.id.aet_start_time);
        startTimeView.setOnClickListener(this);
        findViewById(R.id.aet_action).setOnClickListener(this);
        // The back arrow leaves without saving anything.
        toolbar.setNavigationOnClickListener(v -> onNavigationBack(v));
        publicTimeView = findViewById(R.id.aet_public_time);
        publicTimeView.setOnClickListener(this);
        publicTimeLayout = findViewById(R.id.cl_public_time);
        publicTypeView = findViewById(R.id.aet_public_type);
        publicTypeView.setOnClickListener(this);
        examNameInput = findViewById(R.id.aet_task_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aet_start_time:
                // Each picker opens at the time it will replace.
                showDatePicker(1, startTime3);
                break;
            case R.id.aet_end_time:
                showDatePicker(2, endTime);
                break;
            case R.id.aet_action:
                // The name is trimmed, and every field is sent even if it was not changed.
                presenter.updateExamInfo(examId, startTime3, endTime, examNameInput.getText().toString().trim(), publicType, publicTimeValue);
                break;
            case R.id.aet_public_time:
                showPublicTimePicker();
                break;
            case R.id.aet_public_type:
                // The options come from the presenter, and the current publicType is passed along
                // with them.
                showPublicTypeDialog(presenter.getScoreReleaseOptions(), publicType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateEndTimeSuccess() {
        // ExamListActivity reloads its list when it receives this tag.
        EventHelper.post("exam_update");
        finish();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    private void onNavigationBack(View view) {
        onBackPressed();
    }

    private void onDatePicked(int type, Date date, View v) {
        // Type 1 matches the start-time call in onClick; every other value updates the end time.
        if (type == 1) {
            startTime3 = date;
            String d = DateUtils.formatMinute(startTime3);
            startTimeView.setText(d);
        } else {
            endTime = date;
            String d = DateUtils.formatMinute(endTime);
            endTimeView.setText(d);
        }
    }

    private void onPublicTimePicked(Date date, View v) {
        // publicType is left as the dialog set it; only the time and its label change.
        publicTime = date;
        String d = DateUtils.formatMinute(publicTime);
        publicTimeView.setText(d);
        publicTimeValue = DateUtils.formatDateTimeDefault(publicTime);
    }
}
