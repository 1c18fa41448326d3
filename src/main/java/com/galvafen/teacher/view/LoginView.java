/*
 * Callbacks for login: success, a failure message from the check step, and a saved account history
 * string.
 */
package com.galvafen.teacher.view;

public interface LoginView extends BaseView {

    void onLoginSuccess();

    void onExamineFail(String msg);

    void onHistoryAccountGet(String accountHistory);
}
