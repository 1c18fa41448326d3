/*
 * Base Observer that ignores subscription and completion, so a subclass overrides only onNext; the
 * Disposable is dropped, and errors go to XyLog under "ResultObserver".
 */
package com.lanvinia.flutter_xybasemc_plugin.observer;

import com.galvafen.android.lib.base.log.core.XyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose subclasses need only onNext; errors are logged.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        XyLog.errorThrowable("ResultObserver", e);
    }

    @Override
    public void onComplete() {
    }
}
