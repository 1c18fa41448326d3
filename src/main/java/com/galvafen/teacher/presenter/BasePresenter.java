/*
 * Sends Observable requests through ApiRequester for presenters on behalf of a view. Every request
 * takes the activity context and lifecycle transformer from the stored view, so the view must
 * supply both whenever a request is made.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.ApiRequester;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.view.BaseView;

import io.reactivex.Observable;

public class BasePresenter<E extends BaseView> {
    /**
     * Set once in the constructor. Every request reads it, and subclass callbacks use it to push
     * results back.
     */
    protected E view;

    public BasePresenter(E view) {
        this.view = view;
    }

    /**
     * Runs the request with progress shown and cancelable.
     */
    public <T extends BaseBean> void request(Observable<T> observable, ApiCallback<T> callback) {
        ApiRequester.create(view.getActivityContext())
                .setLifecycle(view.getTransformer())
                .setShowProgress(true)
                .setCancelable(true)
                .setCallback(callback)
                .execute(observable);
    }

    /**
     * Runs the same chain as request, but lets callers hide the progress indicator or make the
     * request non-cancelable.
     */
    public <T extends BaseBean> void requestWithOptions(boolean showProgress, boolean cancelable, Observable<T> observable, ApiCallback<T> callback) {
        ApiRequester.create(view.getActivityContext())
                .setLifecycle(view.getTransformer())
                .setShowProgress(showProgress)
                .setCancelable(cancelable)
                .setCallback(callback)
                .execute(observable);
    }
}
