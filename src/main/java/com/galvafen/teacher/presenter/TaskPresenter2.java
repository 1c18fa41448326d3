/*
 * Reads the tasks stored locally under category "4" and passes them straight to the view, with no
 * network request.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.view.TaskDataView2;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import java.util.List;

public class TaskPresenter2 extends BasePresenter<TaskDataView2> {

    public TaskPresenter2(TaskDataView2 view) {
        super(view);
    }

    public void loadTasks() {
        List<TaskData> dataList = TaskDataHelper.loadByCategoryOnly("4");
        view.onGetTaskDataListSuccess(dataList);
    }
}
