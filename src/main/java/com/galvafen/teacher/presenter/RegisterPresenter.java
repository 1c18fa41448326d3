/*
 * Runs the registration steps against the TeacherApi2 service. It builds a page address from
 * server config, sends an SMS code using the session, token, sig and scene values, verifies the
 * code to get a register id, and registers the phone and password with that id. Each step checks
 * the phone locally first and reports local failures through view.onFailed. On registration, the
 * phone is kept under the login_account key in MmkvStore and the user is saved to UserDataHelper.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.AliYunConfigParam;
import com.galvafen.teacher.core.model.bean.SmsCodeBean;
import com.galvafen.teacher.core.model.bean.UserBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.VerifyCodeBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi2;
import com.galvafen.teacher.view.RegisterView;

import io.reactivex.Observable;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /**
     * Only the length is checked, so any 11-character string passes. An empty string fails with
     * the format message rather than with a separate empty-phone message.
     */
    private boolean checkPhone(String phone) {
        if (phone.length() != 11) {
            view.onFailed(StringUtils.getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: empty, then length 8 to 25 inclusive, then characters. Only the first
     * failure is reported.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            view.onFailed(StringUtils.getString(R.string.password_null));
            return false;
        }
        if (password.length() < 8 || password.length() > 25) {
            view.onFailed(StringUtils.getString(R.string.password_length_validate));
            return false;
        }
        if (!StringUtils.isValidPassword(password)) {
            view.onFailed(StringUtils.getString(R.string.password_char_validate));
            return false;
        }
        return true;
    }

    public void loadCaptchaConfig(String phone) {
        if (!checkPhone(phone)) return;
        TeacherApi2 teacherApi2 = RetrofitClient.getTeacherLogApiInitialized();
        Observable<AliYunConfigParam> loginConfigParam = teacherApi2.getAliYunRegisterConfigParam(phone);
        request(loginConfigParam, new ApiCallback<AliYunConfigParam>() {
            @Override
            public void onSuccess(int code, AliYunConfigParam bean) {
                AliYunConfigParam.Data data = bean.getData();
                // The app key and scene from the response become query parameters of a fixed page
                // address, together with device=android. If the response has no data, the view is
                // not called.
                if (data != null) {
                    String url = "https://static.edu-app.example/static_files/commons/validate_any.html" +
                            "?appkey=" + data.getAliYunAppKey() +
                            "&device=android" +
                            "&scene=" + data.getAliYunScene();
                    view.onGetAliYunConfigParamSuccess(url, phone);
                }
            }
        });
    }

    /**
     * 验证验证码
     * @param phone 手机号
     * @param code 验证码
     */
    public void verifyCode(String phone, String code, String sessionId) {
        if (!checkPhone(phone)) return;
        if (TextUtils.isEmpty(code)) {
            view.onFailed("请输入验证码");
            return;
        }
        TeacherApi2 teacherApi2 = RetrofitClient.getTeacherLogApiInitialized();
        Observable<VerifyCodeBean> observable = teacherApi2.verifyRegisterCode(phone, code, sessionId);
        request(observable, new ApiCallback<VerifyCodeBean>() {
            @Override
            public void onSuccess(int code, VerifyCodeBean bean) {
                VerifyCodeBean.Data data = bean.getData();
                // With no data or an empty register id, the view gets no callback. Otherwise the
                // id goes to view.onNext; register takes a registerId as its third argument.
                if (data != null && !TextUtils.isEmpty(data.getRegisterId())) {
                    view.onNext(data.getRegisterId());
                }
            }
        });
    }

    /**
     * 注册
     * @param phone 手机号
     * @param password 密码
     */
    public void register(String phone, String password, String registerId) {
        if (!checkPhone(phone)) return;
        if (!checkPassword(password)) return;
        TeacherApi2 teacherApi2 = RetrofitClient.getTeacherLogApiInitialized();
        Observable<UserBean> observable = teacherApi2.register(phone, password, registerId);
        request(observable, new ApiCallback<UserBean>() {
            @Override
            public void onSuccess(int code, UserBean bean) {
                UserData user = bean.getData();
                // The phone is stored under login_account before the user record is saved.
                // onRegisterSuccess runs even when the response has no user.
                if (user != null) {
                    MmkvStore.INSTANCE.putValue("login_account", user.getPhone());
                    UserDataHelper.save(user);
                }
                view.onRegisterSuccess();
            }
        });
    }

    /**
     * 获取短信验证码
     * @param phone 手机号
     */
    public void sendSmsCode(String sessionId, String token, String sig, String scene, String phone) {
        if (!checkPhone(phone)) return;
        TeacherApi2 teacherApi2 = RetrofitClient.getTeacherLogApiInitialized();
        Observable<SmsCodeBean> observable = teacherApi2.sendSmsCode(sessionId, token, sig, scene, phone);
        request(observable, new ApiCallback<SmsCodeBean>() {
            @Override
            public void onSuccess(int code, SmsCodeBean bean) {
                SmsCodeBean.Data data = bean.getData();
                // Success needs a non-empty smsId. A missing data object or an empty id falls
                // through to the failure message, so each successful response reaches the view
                // through exactly one of the two callbacks.
                if (data != null) {
                    String smsId = data.getSmsId();
                    if (!TextUtils.isEmpty(smsId)) {
                        view.onSendCodeSuccess(smsId);
                        return;
                    }
                }
                view.onFailed("获取验证码失败");
            }
        });
    }
}
