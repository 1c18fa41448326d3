package com.galvafen.teacher.rx;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.galvafen.teacher.view.BaseView;

import d.a.f0.a;
import d.a.r;
import d.a.t;

/**
 * Builds stream transformers that set the subscribe scheduler, then the observe scheduler, then
 * apply a lifecycle transformer.
 */
public class RxTransformers {


    public static <T> r<T, T> bindLifecycle(final LifecycleTransformer transformer) {
        return bindScheduler(a.b(), transformer);
    }

    /**
     * Uses the view's own transformer, so the stream follows that view's lifecycle.
     */
    public static <T> r<T, T> bindView(BaseView view) {
        return bindViewScheduler(a.b(), view);
    }

    public static <T> r<T, T> bindScheduler(final t scheduler,
                                            final LifecycleTransformer transformer) {
        return compose2(scheduler, d.a.x.c.a.a(), transformer);
    }

    public static <T> r<T, T> bindViewScheduler(final t scheduler, BaseView view) {
        return compose2(scheduler, d.a.x.c.a.a(), view.getTransformer());
    }

    /**
     * The lifecycle transformer is composed after observeOn, so it acts downstream of the
     * scheduler switch.
     */
    public static <T> r<T, T> compose2(final t scheduler1, final t scheduler2,
                                       final LifecycleTransformer transformer) {
        return upstream -> upstream.subscribeOn(scheduler1)
                .observeOn(scheduler2)
                .compose(transformer);
    }
}
