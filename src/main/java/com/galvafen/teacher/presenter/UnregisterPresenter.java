/*
 * Sends an unregister request with the stored user id and the given reason, then calls
 * onUnRegisterSuccess on success. No other callback is overridden here.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.view.UnRegisterView;

public class UnregisterPresenter extends BasePresenter<UnRegisterView>{

	public UnregisterPresenter(UnRegisterView view) {
		super(view);
	}

	public void unregister(String reason) {
		request(RetrofitClient.getTeacherLogApiInitialized().unRegister(UserDataHelper.getUserId(), reason),
				new ApiCallback<BaseBean>() {
					@Override
					public void onSuccess(int code, BaseBean baseBean) {
						view.onUnRegisterSuccess();
					}
				});
	}
}
