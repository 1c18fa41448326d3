/*
 * Sends two teacher-side edits to the server: a batch review, which needs a comment, and a
 * real-name update. An empty comment or name is reported through onFailed and no request is sent.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.view.BatchReviewView;

public class ReviewPresenter extends BasePresenter<BatchReviewView> {

	public ReviewPresenter(BatchReviewView view) {
		super(view);
	}

	public void batchReview(String correctIds, String photoUrl, String correctComment) {
		if (TextUtils.isEmpty(correctComment)) {
			view.onFailed("点评不能为空");
			return;
		}
		request(RetrofitClient.obtainTeacherApi().batchReview(correctIds, photoUrl, correctComment),
				new ApiCallback<BaseBean>() {
					@Override
					public void onSuccess(int code, BaseBean data) {
						view.onBatchReviewSuccess();
					}
				});
	}

	public void updateRealName(String id, String trueName) {
		if (TextUtils.isEmpty(trueName)){
			view.onFailed("真实姓名不能为空");
			return;
		}
		request(RetrofitClient.obtainTeacherApi().updateRealName(id, trueName),
				new ApiCallback<BaseBean>() {
					@Override
					public void onSuccess(int code, BaseBean data) {
						// The view receives the name that was sent, not a value read back from the
						// response.
						view.onUpdateRealNameSuccess(trueName);
					}
				});
	}
}
