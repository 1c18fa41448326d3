/*
 * Callbacks, extending BaseView, for a KeyValue class list and for task report data or its failure
 * message.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskReportBean;

import java.util.List;

public interface TaskReportView extends BaseView {

    void onGetClassListSuccess(List<KeyValue> dataList);

    void onGetDataViewSuccess(TaskReportBean.TaskReportData data);

    void onGetDataViewFail(String message);
}
