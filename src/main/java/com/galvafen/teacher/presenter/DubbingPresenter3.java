/*
 * Fetches one dubbing item's details by id through the teacher API and, on success, hands the
 * response's data payload to the attached details view. Only onSuccess is overridden here, so
 * failures follow ApiCallback's default handling.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.DubbingBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.DubbingDetailsView;

public class DubbingPresenter3 extends BasePresenter<DubbingDetailsView> {

    public DubbingPresenter3(DubbingDetailsView view) {
        super(view);
    }

    public void loadDubbingDetails(String dubbingId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getDubbingDetails(dubbingId), new ApiCallback<DubbingBean>() {
            @Override
            public void onSuccess(int code, DubbingBean dubbingBean) {
                view.onGetDubbingDetailsSuccess(dubbingBean.getData());
            }
        });
    }

}
