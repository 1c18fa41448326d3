/*
 * Picks one teacher to receive a class, confirms the choice with an SMS code and performs the
 * transfer through TeacherTransferPresenter. The class id and name come from the extras set by
 * ClassTransferActivity. The full teacher list arrives in onFindTeacherListSuccess, and the search
 * box filters it into teacherList, which the adapter shows. The confirm button opens
 * DialogClassTransferSendCode, whose callbacks ask the presenter for a code and then for the
 * transfer. Success posts "transfer_class" so the class list screen closes too, and this screen
 * finishes.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.TeacherTransferPresenter;
import com.galvafen.teacher.view.TeacherTransferView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassTransferTeacherAdapter;
import com.galvafen.teacher.core.dialog.DialogClassTransferSendCode;
import com.galvafen.teacher.core.dialog.DialogScoreTips;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让班级
 **/
public class ClassTransferTeacherActivity extends BaseActivityNew implements TeacherTransferView, BaseQuickAdapter.OnItemClickListener,
        DialogClassTransferSendCode.TransferCallback {
    /**
     * The rows the adapter shows: either the full teacher list or the latest search result,
     * holding the same bean objects as allTeachers.
     */
    private List<TeacherBean.DataBean> teacherList = new ArrayList<>();
    private ClassTransferTeacherAdapter teacherAdapter;
    private DialogClassTransferSendCode sendCodeDialog;

    private Handler handler = new Handler();
    /**
     * Seconds left before a new code may be requested. sendCodeSuccess counts it down once a
     * second and resets it to 60 after it passes zero, and each time the dialog is shown it
     * receives the current value.
     */
    private int countdownSeconds = 60; // 倒计时的秒数

    private TeacherTransferPresenter presenter;

    /**
     * Stays null until onFindTeacherListSuccess runs. Searches filter this list, not teacherList,
     * so a shorter query can widen the results again.
     */
    private List<TeacherBean.DataBean> allTeachers; // 所有老师的数据
    private String classId;
    private String className;

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_transfer_teacher;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The loading view stays up until onFindTeacherListSuccess calls showContent.
        loadMaster.showLoading();
        presenter = new TeacherTransferPresenter(this);
        presenter.loadTeacherList();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classId = extras.getString("class_id");
            className = extras.getString("class_name");
        }
    }

    @Override
    protected void initData() {
        titleView.setText(StringUtils.getString(R.string.class_transfer_title));

        RecyclerView recyclerView = findViewById(R.id.rv_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ClassTransferTeacherAdapter(teacherList);
        teacherAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(teacherAdapter);

        TextView saveClick = findViewById(R.id.tv_save_click);
        saveClick.setOnClickListener(this::onConfirmClick);

        ClearEditText textSearch = findViewById(R.id.tv_search);
        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change runs a search on the trimmed text; the results come back
                // through onSearchTeacherListSuccess.
                String s1 = s.toString().trim();
                presenter.searchTeachers(allTeachers, s1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    private void onConfirmClick(View view) {
        showTransferConfirmDialog();
    }

    private void showTransferConfirmDialog() {
        // The presenter builds the selected teacher names from teacherList under the key
        // "user_info_name"; an empty result means nothing is selected, and the dialog is not
        // shown.
        String names = presenter.getSelectedTeacherValue(teacherList, "user_info_name");
        if (TextUtils.isEmpty(names)) {
            ToastUtils.showToast("请选择要转让给的老师");
            return;
        }
        // One dialog instance is reused across confirmations and is refreshed with new text,
        // countdown and callback each time.
        if (sendCodeDialog == null) {
            sendCodeDialog = new DialogClassTransferSendCode();
        }

        String text = "确认将" + className + "转让给"+ names +"?为了保证账户安全，请验证手机（" + UserDataHelper.getPhone() + "）";
        SpannableString spannableString = new SpannableString(text);
        // 设置类名的样式
        int classNameStartIndex = text.indexOf(className);
        // The message starts with three fixed characters, so for a class named "Class 2" the
        // highlight spans indexes 3 to 10, assuming the name has no earlier match.
        int classNameEndIndex = classNameStartIndex + className.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.chart_text_color)),
                classNameStartIndex, classNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置老师姓名的样式
        int selectedTeacherNameStartIndex = text.indexOf(names);
        // The names follow "转让给", so without an earlier match their span starts at 3 + class name
        // length + 3, for example 13 for "Class 2".
        int selectedTeacherNameEndIndex = selectedTeacherNameStartIndex + names.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.chart_text_color)),
                selectedTeacherNameStartIndex, selectedTeacherNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sendCodeDialog.setTipText(spannableString);
        // Passing the activity's counter lets a dialog reopened during a countdown receive the
        // remaining seconds, for example 45 if the code was sent 15 seconds earlier.
        sendCodeDialog.setCountdown(countdownSeconds);
        sendCodeDialog.setCancelable(false);
        sendCodeDialog.setCallback(this);
        sendCodeDialog.show(getSupportFragmentManager(), DialogScoreTips.class.getSimpleName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        TeacherBean.DataBean dataBean = teacherList.get(position);
        if (dataBean.isSelect()) {
            dataBean.setSelect(false);
        } else {
            // Selecting a new teacher redraws the row the presenter reports as selected. It then
            // unflags every bean in allTeachers, including ones hidden by the current search,
            // before flagging the tapped one.
            int selectIndex = presenter.findSelectedTeacherIndex(teacherList);
            if (selectIndex != -1) {
                teacherAdapter.notifyItemChanged(selectIndex);
            }
            for (TeacherBean.DataBean bean : allTeachers) {
                bean.setSelect(false);
            }
            dataBean.setSelect(true);
        }
        teacherAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFindTeacherListSuccess(List<TeacherBean.DataBean> dataBeanList) {
        // Keeps the full list for later searches. teacherList receives its own copy of the
        // references, so clearing it for a search leaves allTeachers intact.
        allTeachers = dataBeanList;
        teacherList.clear();
        teacherList.addAll(dataBeanList);
        teacherAdapter.notifyDataSetChanged();
        loadMaster.showContent();
    }

    @Override
    public void onSearchTeacherListSuccess(List<TeacherBean.DataBean> dataBeanList) {
        teacherList.clear();
        teacherList.addAll(dataBeanList);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMsgCode() {
        // Called by the dialog when the user asks for a code; success arrives in
        // onGetTransferMsgCodeSuccess.
        presenter.requestTransferCode();
    }

    @Override
    public void onTransfer(String msgCode) {
        // Sends the ids of the selected teachers, which the presenter builds under the key
        // "user_ids", together with the class id from the extras and the code entered in the
        // dialog.
        String teacherIds = presenter.getSelectedTeacherValue(teacherList, "user_ids");
        presenter.transferClass(classId, teacherIds, msgCode);
    }

    @Override
    public void onGetTransferMsgCodeSuccess() {
        ToastUtils.showToast("验证码发送成功");
        // Runs the activity-side countdown alongside the dialog's own, so the remaining time is
        // still known if the dialog is shown again.
        sendCodeSuccess();
        if (sendCodeDialog != null) {
            sendCodeDialog.startCountdown();
        }
    }

    @Override
    public void onGetTransferClassFail(String errorMsg) {
        DialogUtils.showTipWithSubtitle(this, "转让失败:"+errorMsg, StringUtils.getString(2131820629), StringUtils.getString(R.string.register_dialog_title_ok), false, null);
    }

    @Override
    public void onTransferClassSuccess(String message) {
        ToastUtils.showToast(message);
        // ClassTransferActivity listens for the "transfer_class" tag and finishes, so both screens
        // close after a transfer.
        EventHelper.post("transfer_class", classId);
        finish();
    }

    /**
     * Each run lowers countdownSeconds by one and reschedules itself one second later while the
     * value is still zero or more. Starting from 60 it reaches 0 after 60 seconds; on the 61st run
     * it drops to -1, is reset to 60, and all pending callbacks are removed.
     */
    public void sendCodeSuccess() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    // 倒计时结束后的操作
                    countdownSeconds = 60;
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown runnable so it does not keep running after this activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
