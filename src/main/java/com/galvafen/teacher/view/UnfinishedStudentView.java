/*
 * BaseView callbacks that deliver unfinished-student data and a data-free urge success.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.UnFinishedStudentBean;

public interface UnfinishedStudentView extends BaseView {

    void onFindUnfinishedStudentList(UnFinishedStudentBean.Data data);

    void onUrgeListSuccess();
}
