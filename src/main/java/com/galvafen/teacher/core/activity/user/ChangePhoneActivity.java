/*
 * Changes the account's phone number in two steps through PhonePresenter: sendVerificationCode for
 * the typed number, then changePhone with the number and the received code. A successful code
 * request starts a 60-second countdown on a Handler that locks the get-code button until it ends.
 * The submit button's enabled state is re-evaluated on every edit of either field and is on only
 * while both hold text. On success the new number is posted as a change_phone_success event before
 * the screen closes.
 */
package com.galvafen.teacher.core.activity.user;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.PhonePresenter;
import com.galvafen.teacher.view.PhoneChangeView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.InputLengthLimitWatcher;
import com.galvafen.teacher.event.EventHelper;

public class ChangePhoneActivity extends BaseActivityNew implements PhoneChangeView, InputLengthLimitWatcher.OnLengthLimitListener {

    private ClearEditText phoneInput, codeInput;
    private TextView getCodeButton, submitButton;
    private PhonePresenter presenter;
    /**
     * Seconds left on the resend lock; reset to 60 at each start and when the countdown ends.
     */
    private int countdownSeconds = 60;
    /**
     * Built while the activity is constructed on the main thread, so countdown ticks run where the
     * views may be touched; cleared in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initViews() {
        presenter = new PhonePresenter(this);
    }

    @Override
    protected void initData() {
        phoneInput = findViewById(R.id.edt_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                  updateSubmitState(); // 当文本改变时更新按钮状态
                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {
                                              }
                                          }

        );
        codeInput = findViewById(R.id.edt_code);
        codeInput.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 updateSubmitState(); // 当文本改变时更新按钮状态
                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {

                                             }
                                         }
        );
        getCodeButton = findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onChangePhoneFail(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onChangePhoneSucceed() {
        // Sends the trimmed field text as the new number for other screens listening on this key.
        EventHelper.post("change_phone_success", phoneInput.getText().toString().trim());
        ToastUtils.showToastRes(R.string.change_phone_succeed);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                presenter.changePhone(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
                break;
            case R.id.tv_get_code:
                presenter.sendVerificationCode(phoneInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it cannot touch the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetCodeSucceed() {
        ToastUtils.showToastRes(R.string.msg_get_code_success);
        startCountdown();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Shows one fixed message whatever maxLength is reported.
     */
    @Override
    public void onLengthLimit(int maxLength) {
        DialogUtils.showMessage(this, StringUtils.getString(R.string.sensitive_input));
    }


    /**
     * The first value is shown at once: 60 is pre-decremented to 59, and each tick a second later
     * lowers it, so labels run 59 down to 0; at -1 the button gets its text, colour, background
     * and click back and the count returns to 60.
     */
    private void startCountdown() {
        getCodeButton.setClickable(false);
        // Clearing pending ticks first keeps a repeated success from running two countdown loops
        // at once.
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = 60;
        getCodeButton.setText(StringUtils.format(--countdownSeconds, R.string.unit_second));
        getCodeButton.setTextColor(ContextCompat.getColor(this, R.color.gray));
        getCodeButton.setBackgroundResource(R.drawable.gray_empty_rect_bg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    getCodeButton.setText(StringUtils.format(countdownSeconds, R.string.unit_second));
                    // Reposting the same Runnable continues the loop one second at a time.
                    handler.postDelayed(this, 1000);
                } else {
                    getCodeButton.setText(getString(R.string.get_code));
                    getCodeButton.setClickable(true);
                    countdownSeconds = 60;
                    getCodeButton.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.colorPrimary));
                    getCodeButton.setBackgroundResource(R.drawable.primary_empty_rect_bg);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    /**
     * Uses the raw text, so spaces alone count as input even though both values are trimmed on
     * submit.
     */
    private void updateSubmitState(){
        submitButton.setEnabled(
                !TextUtils.isEmpty(phoneInput.getText()) &&
                        !TextUtils.isEmpty(codeInput.getText())
        );
    }
}
