/*
 * Callbacks, extending BaseView, for registration steps: next with a phone number, code sent,
 * registered, and a key id with its secret.
 */
package com.galvafen.teacher.view;

public interface RegisterView extends BaseView {

    void onNext(String phoneNumber);

    void onSendCodeSuccess(String phoneNumber);

    void onRegisterSuccess();

    void onGetAliYunConfigParamSuccess(String accessKeyId, String accessKeySecret);
}
