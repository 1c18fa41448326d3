/*
 * Callbacks for adding a review and receiving the review strings of an entry.
 */
package com.galvafen.teacher.view;

import java.util.List;

public interface DictReviewView extends BaseView {

    void onAddReviewSuccess();

    void onGetDictInfoSuccess(List<String> reviews);
}
