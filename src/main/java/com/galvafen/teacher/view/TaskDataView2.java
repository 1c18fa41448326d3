/*
 * Defines the callback that delivers a list of TaskData items on success.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.TaskData;

import java.util.List;

public interface TaskDataView2 extends BaseView{

    void onGetTaskDataListSuccess(List<TaskData> taskDataList);
}
