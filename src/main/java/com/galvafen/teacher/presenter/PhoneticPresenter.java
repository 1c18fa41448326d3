/*
 * Fetches the phonetic details of one task by its id and passes the response data straight to the
 * view.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.PhoneticInfoBean;
import com.galvafen.teacher.view.PhoneticView;

public class PhoneticPresenter extends BasePresenter<PhoneticView> {
    public PhoneticPresenter(PhoneticView phoneticView) {
        super(phoneticView);
    }

    public void loadPhoneticInfo(String taskId) {
        // Only success is handled; any other outcome is left to ApiCallback's defaults.
        request(RetrofitClient.obtainTeacherApi().getPhoneticInfo(taskId), new ApiCallback<PhoneticInfoBean>() {
            @Override
            public void onSuccess(int code, PhoneticInfoBean result) {
                view.onGetPhoneticInfo(result.getData());
            }
        });
    }
}
