/*
 * Fetches the current user's feedback history page by page, keyed by user id and device id, and
 * deletes single entries. Before each fetch the view is told that loading has begun. No-network,
 * transport and server errors all show one generic network message, and an empty page is reported
 * separately from a page with entries. A delete returns the caller's list position, so the view
 * can drop that row.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.FeedbackHistoryBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.FeedbackHistoryView;

import io.reactivex.Observable;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackHistoryView> {
    public FeedbackPresenter(FeedbackHistoryView view) {
        super(view);
    }

    public void loadFeedbackHistory(final int pageNum, final boolean isLoadMore) {
        // Called before the request so the view can show its loading state.
        view.onGettingFeedback();

        final String userId = UserDataHelper.getUserId();
        final String deviceId = AppUtils.getDeviceId();

        // The page size is always 10. The user and device ids are read at call time from
        // UserDataHelper and AppUtils.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().searchFeedbackHistory(userId, pageNum, 10, deviceId), new ApiCallback<FeedbackHistoryBean>() {
            @Override
            public void onFinish() {
                view.onFinished();
            }

            @Override
            public void onNoNetwork(int requestCode) {
                // The base class's no-network handling still runs before the view gets its
                // message.
                super.onNoNetwork(requestCode);
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onFailure(int requestCode, Observable call, Throwable t) {
                super.onFailure(requestCode, call, t);
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onError(int requestCode, String errorMessage, FeedbackHistoryBean errorDetail) {
                // This handler does not call super. The server's error text is ignored and the
                // same generic message is shown as for network failures.
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onSuccess(int code, FeedbackHistoryBean data) {
                List<FeedbackHistoryBean.Data.Feedback> feedbackList = data.getData().getPageContents();

                // An empty page reports onFeedbackEmpty even on a load-more request, because
                // isLoadMore is only passed with a page that has entries.
                if (ListUtils.isEmpty(feedbackList)) {
                    view.onFeedbackEmpty();
                } else {
                    view.onGetFeedback(feedbackList, isLoadMore);
                }
            }
        });
    }

    /**
     * 删除意见反馈
     */
    public void removeFeedback(final String feedbackId, final int position) {
        // The position is not sent to the server. It is only handed back on success so the view
        // can remove the matching row.
        final String userId = UserDataHelper.getUserId();
        request(RetrofitClient.getTeacherLogApiInitialized().removeFeedback(feedbackId, userId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onRemoveFeedbackSucceed(position);
            }
        });
    }
}
