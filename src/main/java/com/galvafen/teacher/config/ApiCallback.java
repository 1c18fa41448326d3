/*
 * Defines the callback that ApiRequester reports each request outcome to. Subclasses must supply
 * onSuccess. The other hooks have defaults: onError toasts a non-empty message, onNoNetwork toasts
 * a fixed string resource, onFailure toasts a fixed text, and onFinish does nothing.
 */
package com.galvafen.teacher.config;

import android.text.TextUtils;

import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;

import io.reactivex.Observable;

public abstract class ApiCallback<T extends BaseBean> {

    public abstract void onSuccess(int requestCode, T bean);

    public void onError(int requestCode, String message, T bean) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    public void onNoNetwork(int requestCode) {
        ToastUtils.showToastRes(2131820617);
    }


    public void onFailure(int requestCode, Observable<T> observable, Throwable exception) {
        ToastUtils.showToast("网络似乎开了小差~");
    }

    /**
     * ApiRequester calls this after the success, error, no-network and failure paths, so cleanup
     * placed here runs whatever the outcome.
     */
    public void onFinish() {

    }
}
