/*
 * Loads pages of reviews for a subject and search key, and deletes single reviews, reporting each
 * outcome to the review view.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ReviewBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ReviewView;

public class ReviewPresenter2 extends BasePresenter<ReviewView> {

    public ReviewPresenter2(ReviewView view) {
        super(view);
    }


    /**
     * The page index is sent as a decimal string with a fixed page size of "10". isLoadMore passes
     * through unchanged so the view can append a page, and onFinish notifies the view through
     * onGetReviewFinished.
     */
    public void loadReviews(String subjectId, String key, int pageIndex, final boolean isLoadMore) {
        request(RetrofitClient.obtainTeacherApi()
                .getReviewList(subjectId, key, pageIndex+"", "10"), new ApiCallback<ReviewBean>() {
            @Override
            public void onSuccess(int code, ReviewBean reviewBean) {
                view.onGetReviewSuccess(reviewBean.getData(),isLoadMore);
            }

            @Override
            public void onFinish() {
                view.onGetReviewFinished();
            }
        });
    }

    /**
     * position is never sent to the server; it is echoed back only so the view can remove that row
     * once deletion succeeds.
     */
    public void deleteReview(String reviewId, final int position) {
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().deleteReview(reviewId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean baseBean) {
                view.onDeleteReview(position);
            }
        });
    }

}
