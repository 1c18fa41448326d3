/*
 * Callbacks for building a task bag: grade types, provinces with an area name, the task data list,
 * and a module list. Separate success signals report a created bag and a removed bag.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;
import com.galvafen.teacher.core.model.bean.TaskData;

import java.util.List;

public interface TaskDataView extends BaseView {

    void onRemoveWinterTaskBagSuccess();

    void onGetGradeTypeList(List<KeyValue> list);

    void onGetAllArea(List<AllAreaBean.ProvinceData> list, String areaName);

    void onGetTaskDataListSuccess(List<TaskData> dataList);

    void onCreateTaskBagSuccess();

    void onGetModuleList(List<ModuleDataBean.ModuleData> list);

}
