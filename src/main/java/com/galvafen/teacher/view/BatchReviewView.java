/*
 * Callbacks reporting a completed batch review and an updated real name.
 */
package com.galvafen.teacher.view;

public interface BatchReviewView extends BaseView {
    void onBatchReviewSuccess();

    void onUpdateRealNameSuccess(String name);
}
