/*
 * The base contract for every screen: a failure callback, the screen's Context, and the lifecycle
 * transformer that RxTransformers.bindView applies to requests.
 */
package com.galvafen.teacher.view;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    void onFailed(String error);

    Context getActivityContext();

    LifecycleTransformer getTransformer();
}
