/*
 * Checks a new password locally and, if it passes, sends the old and new passwords to the teacher
 * service, both run through EncryptUtils.encrypt. Local failures go to view.onFailed; only a
 * successful response reaches onUpdateNewPasswordSuccess.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi;
import com.galvafen.teacher.view.PasswordView2;

import io.reactivex.Observable;

public class PasswordPresenter extends BasePresenter<PasswordView2> {
    public PasswordPresenter(PasswordView2 view) {
        super(view);
    }

    public void updatePassword(String originPassword,String newPassword) {
        // Length must be 8 to 25 characters inclusive, so 7 or 26 characters fail with the length
        // message. The character rule is checked only after the length passes, and the old
        // password is not checked here at all.
        if (newPassword.length() < 8 || newPassword.length() > 25) {
            view.onFailed(StringUtils.getString(R.string.password_length_validate));
            return;
        }
        if (!StringUtils.isValidPassword(newPassword)) {
            view.onFailed(StringUtils.getString(R.string.password_char_validate));
            return;
        }

        TeacherApi api = RetrofitClient.getInstance().getTeacherApi();
        Observable<BaseBean> observable = api.updateNewPassword(EncryptUtils.encrypt(originPassword), EncryptUtils.encrypt(newPassword));

        requestWithOptions(true, false, observable, new ApiCallback<BaseBean>() {

            @Override
            public void onSuccess(int code, BaseBean bean) {
                view.onUpdateNewPasswordSuccess();
            }
        });
    }
}
