/*
 * Requests an AI classroom QR code and logs the current user into an AI classroom. Each outcome of
 * the two network calls goes to a callback on the AiClassroomQrView held by the base presenter.
 * Both requests add the stored user id from UserDataHelper to the caller's arguments. The view's
 * onQRCodeError can therefore be reached from either method.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.AiClassroomQrBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.AiClassroomQrView;

import io.reactivex.Observable;

public class AiClassroomPresenter extends BasePresenter<AiClassroomQrView> {
    public AiClassroomPresenter(AiClassroomQrView view) {
        super(view);
    }

    /**
     * Fetches the QR code for the given id. A success hands only the data's QR code message to the
     * view. Failures are split by kind so the view can show a different prompt for each.
     */
    public void loadQrCode(String id) {
        requestWithOptions(true, false, RetrofitClient.getTeacherLogApiInitialized().getAiClassroomQr(id, UserDataHelper.getUserId()),
                new ApiCallback<AiClassroomQrBean>() {
                    @Override
                    public void onNoNetwork(int requestCode) {
                        view.onQRCodeFail(StringUtils.getString(R.string.string_load_error_tip));
                    }

                    @Override
                    public void onFailure(int requestCode, Observable call, Throwable t) {
                        // A transport failure shows a fixed literal message, while a missing
                        // network (handled above) uses the load-error string resource.
                        view.onQRCodeFail("网络似乎开了小差~");
                    }

                    @Override
                    public void onError(int requestCode, String failMessage, AiClassroomQrBean aiClassroomQrBean) {
                        // The server's state code picks the view callback. "530" goes to
                        // onQRCodeError and "531" goes to onQRCodeNoPermissions with the helper
                        // message from the response data. Any other state goes to onQRCodeFail
                        // with the server's fail message.
                        String state = aiClassroomQrBean.getState();
                        if ("530".equals(state)) {
                            view.onQRCodeError(failMessage);
                        }else if ("531".equals(state)){
                            view.onQRCodeNoPermissions(aiClassroomQrBean.getData().getHelperMsg());
                        } else {
                            view.onQRCodeFail(failMessage);
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, AiClassroomQrBean aiClassroomQrBean) {
                        view.onQRCodeSuccess(aiClassroomQrBean.getData().getQrCodeMsg());
                    }
                });
    }

    /**
     * Logs into the AI classroom with the given name and id plus the stored user id. Only an error
     * whose state is "530" reaches the view; no override here handles other error states or
     * network failures.
     */
    public void loginAiClassroom(String userName, String userId) {
        requestWithOptions(true, false, RetrofitClient.getTeacherLogApiInitialized().loginAiClassroom(userName, userId,
                UserDataHelper.getUserId()), new ApiCallback<BaseBean>() {
            @Override
            public void onError(int requestCode, String failMessage, BaseBean baseBean) {
                if ("530".equals(baseBean.getState())) {
                    view.onQRCodeError(failMessage);
                }
            }

            @Override
            public void onSuccess(int requestCode, BaseBean baseBean) {
                view.onLoginAiClassroom();
            }
        });
    }
}
