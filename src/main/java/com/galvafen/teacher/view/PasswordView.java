/*
 * Callbacks for resetting a password: a code-sent message, a reset-done signal, and two config
 * strings.
 */
package com.galvafen.teacher.view;

public interface PasswordView extends BaseView {

    void onSendCodeSuccess(String msg);

    void onResetPwdSucceed();

    void onGetAliYunConfigParamSuccess(String iCode, String s);
}
