/*
 * Callbacks, extending BaseView, for a school-level homework-bag screen: grade and school lists,
 * school queries, super-school and area pages, bags by creator, homework counts, teacher lookup by
 * phone, export, and batch deletion.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.model.bean.UserData;

import java.util.List;

public interface HomeworkBagSchoolView extends BaseView {

    void onGetGradeListSuccess(List<KeyValue> grades);

    void onGetSchoolList(List<SchoolData> data);

    void onSchoolQuerySuccess(List<SchoolData> data);

    /**
     * Like onGetAreaAll, this takes an isLoadMore flag alongside the page of results.
     */
    void onGetSuperSchool(List<SchoolSuperBean.Data.Result> schools, boolean isLoadMore);

    /**
     * Bags by creator and onGetTaskBagSuccess both deliver TaskBagBySchoolBeanV2 page contents
     * with haveMore, and each has its own argument-free fail callback.
     */
    void onFindBagListByCreator(List<TaskBagBySchoolBeanV2.Data.PageContents> data, boolean haveMore);

    void onBagListByCreatorFail();

    void onFindHomeworkNumSuccess(HomeworkNumBean.Data data);

    void onGetAreaAll(AllAreaBean areaBean, boolean isLoadMore);

    void onGetTeacherByPhone(UserData userData);

    void onExportSuccess();

    void onGetTaskListFinished();

    void onGetTaskBagSuccess(List<TaskBagBySchoolBeanV2.Data.PageContents> data, boolean haveMore);

    void onGetTaskBagFail();

    /**
     * The batch delete result is a list of Strings, not bag objects.
     */
    void onBatchDeleteHomeworkBagSuccess(List<String> data);
}
