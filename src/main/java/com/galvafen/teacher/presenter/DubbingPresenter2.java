/*
 * Fetches the dubbing labels and pages of a follow list for a dubbing-label view, passing each
 * result or error message to the matching view method.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.DubbingLabelBean;
import com.galvafen.teacher.core.model.bean.FollowListBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.DubbingLabelView;

public class DubbingPresenter2 extends BasePresenter<DubbingLabelView> {

	public DubbingPresenter2(DubbingLabelView v) {
		super(v);
	}

	public void loadDubbingLabels() {
		requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getDubbingLabels(), new ApiCallback<DubbingLabelBean>() {
			@Override
			public void onSuccess(int method, DubbingLabelBean result) {
				view.onGetDubbingLabels(result.getData());
			}
		});
	}

	/**
	 * The pager argument is the page number and the page size is fixed at 10. Note the argument
	 * order: id goes fifth and null sixth.
	 */
	public void loadFollowList(String id, String sectionId, String subjectId, String bookVersionId, String bookId, String date,
                               int pager, final boolean isRefresh) {
		requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getFollowList(String.valueOf(pager), String.valueOf(10), sectionId, subjectId, id, null, date, bookVersionId, bookId),
				new ApiCallback<FollowListBean>() {
			@Override
			public void onFinish() {
				// The view's loading-finished hook is wired to onFinish, apart from the success
				// and error outcomes.
				view.onLabelFinished();
			}

			@Override
			public void onSuccess(int method, FollowListBean result) {
				view.onGetFollowList(result, isRefresh);
			}

			@Override
			public void onError(int method, String error, FollowListBean result) {
				// The base handling runs before the error text is shown by the view.
				super.onError(method, error, result);
				view.onDubbingLabelFail(error);
			}
		});
	}
}
