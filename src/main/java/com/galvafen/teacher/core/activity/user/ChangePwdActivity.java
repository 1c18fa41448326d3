/*
 * Sets a new password for an account: submit passes the trimmed account and password to
 * PasswordPresenter.updatePassword, which answers through onUpdateNewPasswordSuccess, closing the
 * screen, or onUpdateNewPasswordFail, showing the message. The password field carries a
 * PasswordInputFilter that reports through onSpecialCharFind, and an eye icon toggles the field
 * between masked and plain text.
 */
package com.galvafen.teacher.core.activity.user;

import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.PasswordPresenter;
import com.galvafen.teacher.view.PasswordView2;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.PasswordInputFilter;

public class ChangePwdActivity extends BaseActivityNew implements PasswordView2, PasswordInputFilter.LengthLimitListener {

    private ImageView passwordToggle;
    private ClearEditText accountInput, passwordInput;
    private PasswordPresenter presenter;
    /**
     * Starts false, so the first tap on the eye icon shows the password in plain text.
     */
    private boolean passwordVisible;
    /**
     * Constructed with this activity as its listener; the array form is what setFilters takes, and
     * it replaces any filters the field had.
     */
    private PasswordInputFilter specialCharFilter = new PasswordInputFilter(this);
    private InputFilter[] inputFilters = new InputFilter[]{specialCharFilter};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        presenter = new PasswordPresenter(this);
    }

    @Override
    protected void initData() {
        passwordToggle = findViewById(R.id.tv_hide_pwd_2);
        passwordToggle.setOnClickListener(this);

        accountInput = findViewById(R.id.edt_account_2);
        passwordInput = findViewById(R.id.edt_password_2);
        passwordInput.setFilters(inputFilters);
        TextView submitButton = findViewById(R.id.tv_submit_2);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_2:
                presenter.updatePassword(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;

            case R.id.tv_hide_pwd_2:
                // Switching the transformation method can move the cursor, so each branch puts it
                // back at the end of the text.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.ic_eyeball_close_2);
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.ic_eyeball_open_2);
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecialCharFind(boolean isValid) {
        if (!isValid)
            DialogUtils.showMessage(this, "密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!");
    }

    public void onUpdateNewPasswordFail(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onUpdateNewPasswordSuccess() {
        ToastUtils.showToast("修改密码成功");
        finish();
    }
}
