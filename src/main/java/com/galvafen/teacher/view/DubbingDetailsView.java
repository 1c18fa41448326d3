/*
 * A single BaseView callback that delivers a whole FollowBean rather than its nested data.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FollowBean;

public interface DubbingDetailsView extends BaseView {

    void onGetDubbingDetailsSuccess(FollowBean followBean);
}
