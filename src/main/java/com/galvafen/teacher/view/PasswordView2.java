/*
 * One BaseView callback, with no data, for a successful password update.
 */
package com.galvafen.teacher.view;

public interface PasswordView2 extends BaseView {

    void onUpdateNewPasswordSuccess();
}
