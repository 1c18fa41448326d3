/*
 * Callbacks, extending BaseView, for a follow list with a flag telling whether it has data,
 * dubbing labels, a label failure message and a label finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.DubbingLabelBean;
import com.galvafen.teacher.core.model.bean.FollowListBean;

import java.util.List;

public interface DubbingLabelView extends BaseView {

    void onGetFollowList(FollowListBean followBean, boolean haveData);

    void onGetDubbingLabels(List<DubbingLabelBean.DubbingLabelData> labelList);

    void onDubbingLabelFail(String errorMessage);

    void onLabelFinished();
}
