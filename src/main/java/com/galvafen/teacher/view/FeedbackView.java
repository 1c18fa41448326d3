/*
 * Callbacks for sending feedback: a progress signal, then success with a list of integer file ids.
 */
package com.galvafen.teacher.view;

import java.util.List;

public interface FeedbackView extends BaseView {

    void onFeeding();
    void onFeedbackSuccess(List<Integer> fileIds);
}
