/*
 * Handles teacher sign-in in two chained requests. login first checks the phone length and then
 * calls the login API. The account must not have approval status "3" and must have a school. When
 * both hold, the presenter saves the user and asks for the OSS upload settings with the user's id.
 * Login success is reported to the view only after that second request finishes. The last phone
 * number used is kept in MMKV, so loadHistoryAccounts can fill in the account field.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.OssKetData;
import com.galvafen.teacher.core.model.bean.OssParamBean;
import com.galvafen.teacher.core.model.bean.UserBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.OssKetDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    public void login(String phone, String vc) {
        // Only the length is checked. Anything with 11 or more characters passes, digits or not,
        // and phone must be non-null.
        if (phone.length() < 11) {
            view.onFailed("请输入正确的11位手机号");
            return;
        }
        request(RetrofitClient.getTeacherLogApiInitialized().login(phone, vc),
                new ApiCallback<UserBean>() {

                    @Override
                    public void onSuccess(int code, UserBean result) {
                        UserData data = result.getData();
                        if (data != null) {
                            // An account with approval status "3" gets a fixed message, and
                            // nothing is stored for it.
                            if ("3".equals(data.getApprovalStatus())) {
                                view.onExamineFail("该教师账号信息审核未通过。如有疑问，请联系：400-000-0000");
                            } else {
                                // The account and user record are saved before the school check,
                                // so a user told to pick a school is still stored locally and
                                // remembered for the next login.
                                MmkvStore.INSTANCE.putValue("login_account", data.getPhone());
                                UserDataHelper.save(data);
                                String schoolId = data.getSchoolId();
                                // An empty school id and "0" both count as missing. In that case
                                // the OSS request is skipped and onLoginSuccess is not called.
                                if (TextUtils.isEmpty(schoolId) || "0".equals(schoolId)) {
                                    view.onExamineFail("学校信息缺失，请选择学校");
                                } else {
                                    saveOssConfig(data.getId());
                                }
                            }
                        } else {
                            // A response with no user data reaches the view as onFailed with an
                            // empty message.
                            view.onFailed("");
                        }
                    }
                });
    }

    /**
     * onLoginSuccess is called from onFinish, not onSuccess, so moving on after login does not
     * depend on the OSS data. That data is saved only when the response holds it.
     */
    private void saveOssConfig(String userId) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getOssParam(userId, false, "commonUrl"),
                new ApiCallback<OssParamBean>() {
                    @Override
                    public void onFinish() {
                        view.onLoginSuccess();
                    }

                    @Override
                    public void onSuccess(int code, OssParamBean result) {
                        OssKetData data = result.getData();
                        if (data != null)
                            OssKetDataHelper.save(data);
                    }
                });
    }

    /**
     * Returns the single saved phone number, not a list of accounts.
     */
    public void loadHistoryAccounts() {
        view.onHistoryAccountGet(MmkvStore.INSTANCE.getString("login_account"));
    }

}
