/*
 * Callbacks delivering task bags page by page with an isFill flag, a KeyValue grade list, and a
 * finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskBagBean;

import java.util.List;

public interface TaskBagView extends BaseView {

    void onGetTaskBagSuccess(List<TaskBagBean.TaskBagData> list, boolean isFill);

    void onGetGradeListSuccess(List<KeyValue> list);

    void onGetTaskListFinished();

}
