/*
 * Collects an account and password, lets the user show or hide the password, and hands the login
 * to LoginPresenter, which reports back through the LoginView callbacks. The presenter first
 * supplies a saved account to prefill. Two text watchers keep the login button enabled only while
 * both trimmed fields are non-empty. A PasswordInputFilter on the password field reports
 * disallowed characters through onSpecialCharFind. Other buttons open registration, password
 * recovery, and a customer-service dialog that can start the dialer. A failed review shows a
 * prompt that leads to the profile-completion screen.
 */
package com.galvafen.teacher.core.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.profile.ToolActivity;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.InputLengthLimitWatcher;
import com.galvafen.teacher.core.widget.PasswordInputFilter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.KeyboardUtils;
import com.galvafen.teacher.presenter.LoginPresenter;
import com.galvafen.teacher.view.LoginView;

/**
 * @Description 登录
 */
public class LoginActivity extends BaseActivityNew implements LoginView, PasswordInputFilter.LengthLimitListener,
        InputLengthLimitWatcher.OnLengthLimitListener {

    private static final InputFilter[] emptyFilters = new InputFilter[0];
    /**
     * Filter that reports back to this activity through its listener callbacks. It is the only
     * entry in inputFilters.
     */
    private final PasswordInputFilter lengthFilter = new PasswordInputFilter(this);
    private ClearEditText passwordInput;
    private ClearEditText accountInput;
    private TextView loginButton;
    private DialogTipCommon tipDialog;
    /**
     * Starts false. Each toggle tap flips it and swaps the transformation method and icon
     * together, so the three stay in step.
     */
    private boolean passwordVisible;
    private ImageView passwordToggle;
    private LoginPresenter presenter;
    /**
     * Field initializers run in textual order, so lengthFilter is already set when this array is
     * built.
     */
    private final InputFilter[] inputFilters = new InputFilter[]{lengthFilter};

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        presenter = new LoginPresenter(this);
        presenter.loadHistoryAccounts();
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_pwd);
        // setFilters replaces any filters the field already had, leaving lengthFilter as the only
        // one applied.
        passwordInput.setFilters(inputFilters);
        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        passwordToggle = findViewById(R.id.iv_password_toggle);
        passwordToggle.setOnClickListener(this);
        // Both fields re-run the same check on every change, so editing either one can enable or
        // disable the button.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });
        findViewById(R.id.tv_service).setOnClickListener(this);
    }

    private void updateLoginButton() {
        String account = accountInput.getText().toString().trim();
        String passWord = passwordInput.getText().toString().trim();
        // Whitespace-only input counts as empty, so an account of two spaces keeps the button
        // disabled.
        loginButton.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passWord));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_password_toggle:
                if (passwordVisible) {
                    // 如果当前显示密码，则切换为隐藏
                    passwordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.ic_password_hidden);
                } else {
                    // 如果当前隐藏密码，则切换为显示
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.ic_password_visible);
                }
                // 切换后将EditText光标置于末尾
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            case R.id.tv_register:
                ActivityNavigator.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_login:
                // Hides the keyboard, then sends the trimmed account and password, the same values
                // the button state was checked against.
                KeyboardUtils.hideSoftInput(this);
                presenter.login(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;
            case R.id.tv_forget_pwd:
                ActivityNavigator.startActivityForResult(this, FindPwdActivity.class, 4368);
                break;
            case R.id.tv_service:
                showServiceDialog();
                break;
            case R.id.tv_tool:
                ActivityNavigator.startActivity(this, ToolActivity.class);
                break;
            default:
                break;
        }
    }

    private void showServiceDialog() {
        // The dialog is created once and reused. The isAdded check keeps a repeated tap from
        // showing it a second time while it is still attached.
        if (tipDialog == null) {
            tipDialog = new DialogTipCommon();
        }
        tipDialog.setTitle("联系客服");
        tipDialog.setMessage("客服电话：400-123-4567\n服务时间：周一至周日9:30-22:00");
        tipDialog.setMode(2);
        tipDialog.setPositiveText(getString(R.string.text_dial_call_tel));
        // The dialog's boolean result decides whether the dialer opens.
        tipDialog.setListener(this::dialServiceNumber);
        if (!tipDialog.isAdded()) {
            tipDialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        }
    }

    private void dialServiceNumber(boolean result) {
        if (result) {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "4001234567");
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void openSupplementInfo(boolean result) {
        if (result) {
            ActivityNavigator.startActivity(this, SupplementUserInfoActivity.class);
        }
    }

    @Override
    public void onExamineFail(String message) {
        // Confirming this message opens the profile-completion screen. Dismissing it otherwise
        // keeps the user on the login screen.
        DialogUtils.showSimpleTip(this, message, false, this::openSupplementInfo);
    }

    @Override
    public void onHistoryAccountGet(String account) {
        // A null or empty saved account leaves the field untouched.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        }
    }

    @Override
    public void onLoginSuccess() {
        ActivityNavigator.startActivity(this, MainActivity.class);
        // Finishing removes the login screen, so pressing back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onLengthLimit(int maxLength) {

    }

    @Override
    public void onSpecialCharFind(boolean englishInput) {
        // The message appears only when the filter reports non-English input. With englishInput
        // true, nothing is shown.
        if (!englishInput) {
            DialogUtils.showMessage(this, "密码只能为数字、大小写字母以及特殊符号*._#@$%&-+!");
        }
    }
}
