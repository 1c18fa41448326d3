/*
 * Builds RxJava ObservableTransformers that subscribe on one scheduler, deliver results on
 * another, and then apply an RxLifecycle transformer tied to a screen. Every public helper ends in
 * compose2. The bind variants fill in the io scheduler and the Android main thread, and take the
 * lifecycle transformer either directly or from a BaseView.
 */
package com.galvafen.teacher.rx;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galvafen.teacher.view.BaseView;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {


    public static <T> ObservableTransformer<T, T> bindLifecycle(final LifecycleTransformer transformer) {
        return bindScheduler(Schedulers.io(), transformer);
    }

    public static <T> ObservableTransformer<T, T> bindView(BaseView view) {
        return bindViewScheduler(Schedulers.io(), view);
    }

    public static <T> ObservableTransformer<T, T> bindScheduler(final Scheduler scheduler,
                                            final LifecycleTransformer transformer) {
        return compose2(scheduler, AndroidSchedulers.mainThread(), transformer);
    }

    public static <T> ObservableTransformer<T, T> bindViewScheduler(final Scheduler scheduler, BaseView view) {
        // getTransformer is read once, when the transformer is built, so a null view throws at
        // this point rather than at subscription.
        return compose2(scheduler, AndroidSchedulers.mainThread(), view.getTransformer());
    }

    public static <T> ObservableTransformer<T, T> compose2(final Scheduler scheduler1, final Scheduler scheduler2,
                                       final LifecycleTransformer transformer) {
        // subscribeOn sets where subscription and upstream work run, and observeOn moves emissions
        // to scheduler2. compose(transformer) comes last, after the thread switch, so the
        // lifecycle transformer handles items already on scheduler2.
        return upstream -> upstream.subscribeOn(scheduler1)
                .observeOn(scheduler2)
                .compose(transformer);
    }
}
