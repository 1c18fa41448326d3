/*
 * Callbacks, extending BaseView, for reviews with haveMore, a finished signal, and removal of the
 * review at a position.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ReviewBean;

import java.util.List;

public interface ReviewView extends BaseView {

    void onGetReviewSuccess(List<ReviewBean.ReviewData> data, boolean haveMore);

    void onGetReviewFinished();

    void onDeleteReview(int position);
}
