/*
 * Runs an Rx request for a caller and routes each outcome to an ApiCallback. create returns a
 * builder, the setters fill in the callback, dialog flags and lifecycle, and execute subscribes.
 * execute checks connectivity, creates an optional loading dialog and binds the observable to the
 * lifecycle. Each emitted bean then goes through handleResponse, which dispatches on the bean's
 * state code, and errors go to onFailure. execute reads the fields when it is called, so every
 * setter must run before it.
 */
package com.galvafen.teacher.config;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.NetworkUtil;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.rx.RxTransformers;

import io.reactivex.Observable;

public class ApiRequester {
    
    public static RequestBuilder create(Context context) {
        return new RequestBuilder(context);
    }

    public static class RequestBuilder {
        private Context context;
        /**
         * A raw type, so any ApiCallback subtype can be stored. One builder passes it to every
         * execute call.
         */
        private ApiCallback callback;
        /**
         * Handed unchanged, at its initial -1, to every callback method that takes a request code.
         */
        private int requestCode = -1;
        /**
         * Both flags default to true, so a cancelable dialog is created unless the setters turn it
         * off.
         */
        private boolean cancelable = true;
        private boolean showProgress = true;

        /**
         * Read only when execute builds the chain through RxTransformers.bindLifecycle.
         */
        private LifecycleTransformer lifecycle;


        public RequestBuilder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context 不能为空！");
            }
            this.context = context;
        }

        private void dismissDialog(EasyProgressDialog progressDialog) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        /**
         * Serves as the success Consumer for each emitted item. handleResponse catches its own
         * exceptions, so the throws clause does not reach the error consumer.
         */
        private void onResult(EasyProgressDialog progressDialog, BaseBean result) throws Exception {
            handleResponse(context, result, callback, requestCode, progressDialog);
        }

        private void clearLocalData(Context context) {
            SessionUtils.logout(context);
        }

        /**
         * Dismisses the dialog first, then switches on the state code. "11" calls onSuccess. "22"
         * toasts the note and logs out through SessionUtils without calling onSuccess or onError.
         * Any other code goes to onError with the note as the message. A null bean skips the
         * switch. Any exception, including one thrown by the callback itself, is logged and
         * swallowed. When a callback is set, onFinish runs in the finally block after each result.
         */
        private <T extends BaseBean> void handleResponse(final Context context, final T bean, final ApiCallback<T> callback, int requestCode, EasyProgressDialog dialog) {
            try {
                dismissDialog(dialog);

                if (bean != null) {
                    // A null state makes the string switch throw NullPointerException. The catch
                    // handles it, so only the dialog dismissal and onFinish take effect.
                    switch (bean.getState()) {
                        case "11":
                            // 请求成功
                            if (callback != null) {
                                callback.onSuccess(requestCode, bean);
                            }
                            break;
                        case "22":
                            // 提示并清除登录信息
                            ToastUtils.showToast(bean.getNote());
                            clearLocalData(context);
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(requestCode, bean.getNote(), bean);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                Logger.e("[  _ApiRequester_  ]", e.getMessage());
                e.printStackTrace();
            } finally {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }

        /**
         * Returns null when progress is off. dismissDialog accepts that null.
         */
        private EasyProgressDialog createDialog(Context context, boolean showProgress, boolean cancelable) {
            if (!showProgress) {
                return null;
            }
            return DialogUtils.showLoadingDialogWithTouch(context, StringUtils.getString(R.string.loading_message), cancelable, false);
        }

        
        public <T extends BaseBean> RequestBuilder setCallback(ApiCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        
        public RequestBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        
        /**
         * When offline, this calls onNoNetwork and then onFinish and returns null instead of a
         * Disposable, so callers must check the result before disposing it. Otherwise the dialog
         * is created before subscribing and dismissed when a result or an error arrives.
         */
        public <T extends BaseBean> io.reactivex.disposables.Disposable execute(final Observable<T> observable) {
            if (!NetworkUtil.isNetworkConnected()) {
                if (callback != null) {
                    callback.onNoNetwork(requestCode);
                    callback.onFinish();
                }
                return null;
            }
            final EasyProgressDialog progressDialog = createDialog(context, showProgress, cancelable);
            return observable
                    .compose(RxTransformers.bindLifecycle(lifecycle))
                    .subscribe(result -> onResult(progressDialog, result),
                            new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Dismisses the dialog before logging, so it closes even if
                                    // logging or the callback fails. onFailure receives the source
                                    // observable together with the throwable, and onFinish follows
                                    // it.
                                    dismissDialog(progressDialog);
                                    String traceLog = "请求错误 \nCause : " + throwable.getCause() +
                                            "\nMessage : " + throwable.getMessage() +
                                            "\nLocalizedMessage : " + throwable.getLocalizedMessage();
                                    Logger.e(traceLog);
                                    if (callback != null) {
                                        callback.onFailure(requestCode, observable, throwable);
                                        callback.onFinish();
                                    }

                                }
                            }
                    );
        }

        
        public RequestBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        
        /**
         * A null transformer is rejected here rather than passed into the chain at execute time.
         */
        public RequestBuilder setLifecycle(LifecycleTransformer transformer) {
            if (transformer == null) {
                throw new IllegalArgumentException("transformer 不能为空！");
            }
            this.lifecycle = transformer;
            return this;
        }
    }
}
