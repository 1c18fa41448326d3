/*
 * Validates phone, verification-code and password input for the account screens, reporting the
 * first problem through view.onFailed and sending nothing, then calls the teacher log API and
 * hands results to the PasswordView. isValidPhone is the shared gate run before each of the three
 * requests. fetchCaptchaConfig turns the returned app key and scene into a verification page
 * address for the view. sendSmsCode takes the session, signature and token values and requests an
 * SMS code. resetPassword submits the code with the new password and stores the returned user
 * locally.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.AliYunConfigParam;
import com.galvafen.teacher.core.model.bean.SmsCodeBean;
import com.galvafen.teacher.core.model.bean.UserBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PasswordView;

/**
 * 账户相关
 */
public class AccountPresenter extends BasePresenter<PasswordView> {

    public AccountPresenter(PasswordView view) {
        super(view);
    }

    /**
     * Checks only for emptiness and an exact length of 11 characters, not that they are digits: a
     * 10-character input fails, while any 11-character string passes. Each failure has already
     * informed the view, so callers only need to stop.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)){
            view.onFailed(StringUtils.getString(2131820749));
            return false;
        }
        if (phone.length() != 11) {
            view.onFailed(StringUtils.getString(2131820871));
            return false;
        }
        return true;
    }

    public void fetchCaptchaConfig(String phone) {
        if (isValidPhone(phone)) {
            request(RetrofitClient.getTeacherLogApiInitialized().getAliYunConfigParam(phone), new ApiCallback<AliYunConfigParam>() {
                @Override
                public void onSuccess(int code, AliYunConfigParam bean) {
                    AliYunConfigParam.Data aliYunConfigParam = bean.getData();
                    // The page address is built only when the response carries data; with no data
                    // the view gets no callback at all.
                    if (aliYunConfigParam != null){
                        String url = "https://static.example/static_files/commons/validate_any.html" +
                                "?appkey="+aliYunConfigParam.getAliYunAppKey() +
                                "&device=android&scene="+aliYunConfigParam.getAliYunScene();
                        view.onGetAliYunConfigParamSuccess(url, phone);
                    }
                }
            });
        }
    }

    public void resetPassword(String phone, String code, String token, String newPassword) {
        if (isValidPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                view.onFailed(StringUtils.getString(2131820748));
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                view.onFailed(StringUtils.getString(2131820803));
                return;
            }
            // Both bounds are inclusive, so 8 and 25 characters pass while 7 or 26 fail. The
            // character rule is checked only after the length passes.
            if (newPassword.length() < 8 || newPassword.length() > 25) {
                view.onFailed(StringUtils.getString(2131820891));
                return;
            }
            if (!StringUtils.isValidPassword(newPassword)) {
                view.onFailed(StringUtils.getString(2131820892));
                return;
            }
            request(RetrofitClient.getTeacherLogApiInitialized().resetPassword(phone, code, token, newPassword), new ApiCallback<UserBean>() {
                @Override
                public void onSuccess(int code, UserBean bean) {
                    UserData userData = bean.getData();
                    // The returned phone is stored under "login_account" and the user record is
                    // saved. onResetPwdSucceed is still called when the response has no data, but
                    // then nothing is stored.
                    if (userData != null){
                        MmkvStore.INSTANCE.putValue("login_account", userData.getPhone());
                        UserDataHelper.save(userData);
                    }
                    view.onResetPwdSucceed();
                }
            });
        }
    }

    public void sendSmsCode(String sessionId, String sig, String token, String scene, String phone) {
        if (isValidPhone(phone)) {
            request(RetrofitClient.getTeacherLogApiInitialized().sendSmsCode(sessionId, sig, token, scene, phone), new ApiCallback<SmsCodeBean>(){
                @Override
                public void onSuccess(int code, SmsCodeBean bean) {
                    SmsCodeBean.Data data = bean.getData();
                    if (data != null){
                        String smsId = data.getSmsId();
                        // A missing data object and an empty SMS id both fall through to the same
                        // generic failure message.
                        if (!TextUtils.isEmpty(smsId)){
                            view.onSendCodeSuccess(smsId);
                            return;
                        }
                    }
                    view.onFailed("获取验证码失败");
                }
            });
        }
    }
}
