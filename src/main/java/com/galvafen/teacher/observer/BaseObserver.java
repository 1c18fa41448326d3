/*
 * Base RxJava observer that logs subscription, completion and the error message at warning level,
 * and leaves onNext to subclasses. The Disposable passed to onSubscribe is not kept.
 */
package com.galvafen.teacher.observer;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {
        Logger.w("onComplete");
    }

    @Override
    public void onError(Throwable t) {
        Logger.w("onError : " + t.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.w("onSubscribe");
    }
}
