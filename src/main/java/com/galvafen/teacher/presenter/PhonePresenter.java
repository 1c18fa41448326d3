/*
 * Checks a phone number before requesting a verification code or changing the teacher's phone.
 * Local failures go to the view, and each successful server response goes to its own callback.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi;
import com.galvafen.teacher.view.PhoneChangeView;

import io.reactivex.Observable;

public class PhonePresenter extends BasePresenter<PhoneChangeView> {

    public PhonePresenter(PhoneChangeView view) {
        super(view);
    }

    /**
     * Reports the reason to view.onFailed and returns false, so callers only need to return. Null
     * or empty input gets the empty-phone message; any other value must be exactly 11 characters
     * long, and those characters are not inspected.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.onFailed(StringUtils.getString(R.string.phone_null));
            return false;
        }

        if (phone.length() != 11) {
            view.onFailed(StringUtils.getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    public void sendVerificationCode(String phone) {
        if (!isValidPhone(phone)) {
            return;
        }

        TeacherApi api = RetrofitClient.getInstance().getTeacherApi();
        Observable<BaseBean> observable = api.sendVerifyCode(phone, "1");
        requestWithOptions(false, false, observable, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean bean) {
                view.onGetCodeSucceed();
            }
        });
    }

    public void changePhone(String phone, String verificationCode) {
        if(!isValidPhone(phone)){
            return;
        }
        // An empty code is reported through onChangePhoneFail, not through onFailed as phone
        // errors are.
        if(TextUtils.isEmpty(verificationCode)){
            view.onChangePhoneFail(StringUtils.getString(R.string.verificationCode_null));
            return;
        }

        TeacherApi api = RetrofitClient.getInstance().getTeacherApi();
        Observable<BaseBean> observable = api.updateTeacherPhone(phone,verificationCode);
        requestWithOptions(false, false, observable, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean bean) {
                view.onChangePhoneSucceed();
            }
        });
    }
}
