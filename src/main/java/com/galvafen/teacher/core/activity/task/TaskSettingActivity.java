/*
 * Lets a teacher edit an existing homework task's settings (deadline, whether repeat answers and
 * late submissions are allowed, and when results are published) and send them through
 * ExamSettingPresenter. initViews reads the task's current values from the launching Intent into
 * paired working and original fields, and initData binds the views and click handlers. Each picker
 * or option dialog writes into a working field and its label. Confirm, or Save in the back-press
 * prompt, passes every working field to presenter.updateEndTime, and the presenter reports success
 * through onUpdateEndTimeSuccess, which broadcasts the new deadline and closes. Back compares
 * working against original fields to decide whether to ask before leaving.
 */
package com.galvafen.teacher.core.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.presenter.ExamSettingPresenter;
import com.galvafen.teacher.view.EndTimeView;
import com.galvafen.teacher.event.EventHelper;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description: 作业设置
 */
public class TaskSettingActivity extends BaseActivityNew implements EndTimeView {

    private TextView endTimeView;

    private TextView minScoreRateView;

    /**
     * Created on first use in showOptionDialog and reused for all three option lists; each call
     * replaces its items and its selection listener.
     */
    private DialogExecuteCommon selectDialog;
    private TextView answerTimesView;
    private TextView expireRedoView;
    private TextView publicTypeView;
    private ConstraintLayout customPublishTimeLayout;
    private TextView publicTimeView;

    // 修改内容
    private String taskId;
    /**
     * Working values, changed by the dialogs and pickers and sent as they are on save; the option
     * fields hold codes such as "1", not the labels shown.
     */
    private String answerTimes;
    private String expireRedo;
    private String publicType;
    private String publicTime;
    private Date endTime;

    // 初始数据用户判定数据是否被修改
    private String originalAnswerTimes;
    private String originalExpireRedo;
    private String originalPublicType;
    private String originalPublicTime;
    private Date originalEndTime;

    /**
     * Parsed from the Intent only and sent back unchanged with each update; stays null when no
     * start time was passed.
     */
    private Date startTime;
    private ExamSettingPresenter presenter;
    /**
     * Defaults to 2 when absent; only the value 1 changes the screen, by hiding the deadline row.
     */
    private int holidayFlag;
    private int scheduleType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_setting;
    }

    @Override
    protected void initViews() {
        presenter = new ExamSettingPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String endTimeTmp = bundle.getString("task_end_time");
            String startTimeTmp = bundle.getString("task_start_time");
            taskId = bundle.getString("task_id");
            // Each option defaults to "1" when the extra is missing, and the working and original
            // copies start equal, so an untouched screen reports no unsaved changes.
            answerTimes = originalAnswerTimes = bundle.getString("task_answer_times", "1");
            expireRedo = originalExpireRedo = bundle.getString("task_expire_redo", "1");
            publicType = originalPublicType = bundle.getString("task_to_public", "1");
            publicTime = originalPublicTime = bundle.getString("task_public_time");
            holidayFlag = bundle.getInt("holidayFlag", 2);
            scheduleType = bundle.getInt("scheduleType", 0);
            if (holidayFlag == 1) {
                findViewById(R.id.layout_end_time).setVisibility(View.GONE);
            }
            String minScoreRate = bundle.getString("task_min_finish_rate");
            // A missing or empty rate shows the no-requirement text; otherwise it is shown as a
            // percentage, e.g. "80" becomes 最低得分率80%.
            if (TextUtils.isEmpty(minScoreRate)) {
                minScoreRateView.setText(R.string.no_require);
            } else {
                minScoreRateView.setText(MessageFormat.format("最低得分率{0}%", minScoreRate));
            }
            // Only the exact code "1" means repeat answers are allowed; null, empty or any other
            // value shows the single-attempt label.
            if (TextUtils.isEmpty(originalAnswerTimes) || !"1".equals(originalAnswerTimes)) {
                answerTimesView.setText("只能做一次");

            } else {
                answerTimesView.setText("允许重复作答");
            }
            // Same rule for late submission: "1" allows it, anything else, including empty, does
            // not.
            if (TextUtils.isEmpty(originalExpireRedo) || !"1".equals(originalExpireRedo)) {
                expireRedoView.setText("不允许过期补交");
            } else {
                expireRedoView.setText("允许过期补交");
            }
            // "1" and "3" have fixed labels; every other code is treated as a custom time, which
            // reveals the time row and shows the stored publish time cut to minutes.
            if ("1".equals(originalPublicType)) {
                publicTypeView.setText("完成后立即公布");
            } else if ("3".equals(originalPublicType)) {
                publicTypeView.setText("作业截止后公布");
            } else {
                publicTypeView.setText("自定义公布时间");
                customPublishTimeLayout.setVisibility(View.VISIBLE);
                publicTimeView.setText(DateUtils.formatDateWithGivenPattern(originalPublicTime, "yyyy-MM-dd HH:mm"));
            }
            // A parse failure would leave the time being parsed and any after it null, so the
            // screen tells the user and closes.
            try {
                // The extras use a T between date and time; replacing it with a space lets the
                // yyyy-MM-dd HH:mm:ss pattern parse them.
                if (!TextUtils.isEmpty(endTimeTmp)) {
                    endTimeTmp = endTimeTmp.replace("T", " ");
                    originalEndTime = DateUtils.parseDate(endTimeTmp, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    endTimeView.setText(DateUtils.formatMinute(originalEndTime));
                    // endTime starts as the same object as originalEndTime, so compareDates
                    // reports no change until a new date is picked.
                    endTime = originalEndTime;
                }
                if (!TextUtils.isEmpty(startTimeTmp)) {
                    startTimeTmp = startTimeTmp.replace("T", " ");
                    startTime = DateUtils.parseDate(startTimeTmp, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                onFailed("作业时间格式有误");
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        titleView.setText("作业设置");
        endTimeView = findViewById(R.id.tv_end_time);
        endTimeView.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Toolbar back goes through onBackPressed so it gets the same unsaved-changes check as the
        // system back button.
        toolbar.setNavigationOnClickListener(view -> onNavigationBack(view));
        minScoreRateView = findViewById(R.id.tv_min_score_rate);
        answerTimesView = findViewById(R.id.tv_answer_times);
        expireRedoView = findViewById(R.id.tv_expire_retry);
        publicTypeView = findViewById(R.id.tv_publish_type_tip);
        publicTimeView = findViewById(R.id.tv_public_time);
        answerTimesView.setOnClickListener(this);
        expireRedoView.setOnClickListener(this);
        publicTypeView.setOnClickListener(this);
        publicTimeView.setOnClickListener(this);
        customPublishTimeLayout = findViewById(R.id.layout_public_time);
    }

    private void onNavigationBack(View v) {
        onBackPressed();
    }

    /**
     * Callback of the save prompt: saving keeps the screen open until the presenter reports
     * success, while declining closes at once without sending anything.
     */
    private void saveOrExit(boolean isSave) {
        if (isSave) {
            presenter.updateEndTime(taskId, startTime, endTime, answerTimes, expireRedo, publicType, publicTime);
        } else {
            finish();
        }
    }

    /**
     * Stores the picked date as the new deadline and shows it at minute precision; nothing is sent
     * until Confirm or the back prompt.
     */
    private void onEndTimeSelected(Date date, View v) {
        endTime = date;
        String time = DateUtils.formatMinute(date);
        endTimeView.setText(time);
    }

    /**
     * Keeps two forms of the pick: the label is cut to minutes, while publicTime stores
     * DateUtils's default date-time text, the form sent on update.
     */
    private void onPublicTimeSelected(Date date, View v) {
        String timeStr = DateUtils.formatMinute(date);
        publicTimeView.setText(timeStr);
        String timeValue = DateUtils.formatDateTimeDefault(date);
        publicTime = timeValue;
    }

    private void showEndTimePicker() {

        // The six flags switch on the first five picker columns and off the last; the picker opens
        // on the current deadline, or on now when none is set.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> onEndTimeSelected(date, v)).setType(new boolean[]{true, true, true, true, true, false}).isCenterLabel(true).setItemVisibleCount(5).build();
        Calendar selectDate = Calendar.getInstance();
        if (endTime != null) {
            selectDate.setTime(endTime);
        }
        pvTime.setDate(selectDate);
        pvTime.show();
    }

    private void showPublicTimePicker() {

        // Unlike the deadline picker, this one always opens on the current time, not on a
        // previously chosen publish time.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> onPublicTimeSelected(date, v)).setType(new boolean[]{true, true, true, true, true, false}).isCenterLabel(true).setItemVisibleCount(5).build();
        Calendar now = Calendar.getInstance();
        pvTime.setDate(now);
        pvTime.show();
    }

    /**
     * type selects which setting a pick updates: 2 repeat answers, 3 late submission, 4 publish
     * type; any other value changes nothing. Each pick sets the label to the item's key and the
     * field to its value.
     */
    private void showOptionDialog(List<KeyValue> items, int type, String value) {

        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        selectDialog.setItems(items);
        selectDialog.setItemSelectListener(new DialogExecuteCommon.ItemSelectListener() {
            @Override
            public void onItemSelected(KeyValue data, int position) {
                String key = data.getKey();
                String value = data.getValueStr();
                switch (type) {
                    case 2:
                        answerTimesView.setText(key);
                        answerTimes = value;
                        break;

                    case 3:
                        expireRedoView.setText(key);
                        expireRedo = value;
                        break;

                    case 4:
                        publicTypeView.setText(key);
                        publicType = value;
                        // Choosing "2" seeds publicTime with the time the row's label shows (none
                        // when it is empty) and opens the picker, where a pick overwrites it. Any
                        // other choice clears publicTime.
                        if ("2".equals(value)) {
                            customPublishTimeLayout.setVisibility(View.VISIBLE);
                            Date shownTime = DateUtils.parseDate(publicTimeView.getText().toString(), "yyyy-MM-dd HH:mm");
                            publicTime = shownTime == null ? null : DateUtils.formatDateTimeDefault(shownTime);
                            showPublicTimePicker();
                        } else {
                            publicTime = null;
                            customPublishTimeLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // show is skipped while the dialog is attached and visible, so a second tap before it
        // closes does not add it twice.
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Options are compared by value. publicTime counts only when the task had an original time, so
     * setting one where there was none registers through the publish-type change instead.
     * Deadlines differ whenever DateUtils.compareDates returns nonzero.
     */
    private boolean hasUnsavedChanges() {
        // 检查数字选项是否被修改
        if (!originalAnswerTimes.equals(answerTimes)) {
            return true;
        }
        if (!originalExpireRedo.equals(expireRedo)) {
            return true;
        }
        if (!originalPublicType.equals(publicType)) {
            return true;
        }
        if (!TextUtils.isEmpty(originalPublicTime) && !originalPublicTime.equals(publicTime)) {
            return true;
        }
        int endTimeResult = DateUtils.compareDates(originalEndTime, endTime);
        return endTimeResult != 0;
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            // The prompt's boolean picks the branch in saveOrExit: true saves, false discards and
            // closes.
            DialogUtils.showTipWithSubtitle(this, "您修改设置还未保存，请确认是否保存。", StringUtils.getString(R.string.save), "不保存", false, isSave -> saveOrExit(isSave));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_confirm:
                // Confirm sends every working field even when nothing changed; the screen closes
                // only through onUpdateEndTimeSuccess.
                presenter.updateEndTime(taskId, startTime, endTime, answerTimes, expireRedo, publicType, publicTime);
                break;
            case R.id.tv_end_time:
                showEndTimePicker();
                break;

            case R.id.tv_answer_times:
                showOptionDialog(presenter.getRepeatAnswerOptions(), 2, answerTimes);
                break;
            case R.id.tv_expire_retry:
                showOptionDialog(presenter.getMakeUpOptions(), 3, expireRedo);
                break;
            case R.id.tv_public_time:
                showPublicTimePicker();
                break;
            case R.id.tv_publish_type_tip:
                showOptionDialog(presenter.getPublishTimeOptions(), 4, publicType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateEndTimeSuccess() {
        // Posts the new deadline, first turned into DateUtils's default text and then into its
        // Chinese date-with-weekday form, under the task_update key, before closing.
        EventHelper.post("task_update", DateUtils.formatChineseDateWithWeek(DateUtils.formatDateTimeDefault(endTime)));
        finish();
    }


    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
