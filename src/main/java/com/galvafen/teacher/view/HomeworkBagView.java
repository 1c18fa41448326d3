/*
 * Callbacks, extending BaseView, for a homework-bag list with a haveMore flag, classes found by
 * school id, batch deletion, homework counts and export; several match HomeworkBagSchoolView.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassBySchoolBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;

import java.util.List;

public interface HomeworkBagView extends BaseView {

    void onGetTaskBagSuccess(List<TaskBagBySchoolBeanV2.Data.PageContents> data, boolean haveMore);

    void onGetTaskBagFail();

    void onGetTaskListFinished();

    void findClassesBySchoolId(List<ClassBySchoolBean.Data> data);

    /**
     * Unlike onGetTaskBagFail, this failure carries a message String.
     */
    void findClassesBySchoolIdFail(String message);
    
    void onBatchDeleteHomeworkBagSuccess(List<String> data);

    void onFindHomeworkNumSuccess(HomeworkNumBean.Data data);

    void onExportSuccess();
}
