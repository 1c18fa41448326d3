/*
 * BaseView callbacks for code sent, phone changed, and a change failure message.
 */
package com.galvafen.teacher.view;

public interface PhoneChangeView extends BaseView {

    void onGetCodeSucceed();

    void onChangePhoneSucceed();

    void onChangePhoneFail(String message);
}
