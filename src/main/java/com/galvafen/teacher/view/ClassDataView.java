/*
 * Defines callbacks that deliver class overview data, a student report, or an error message. Each
 * result has its own method.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassDataViewBean;
import com.galvafen.teacher.core.model.bean.StudentReportBean;

public interface ClassDataView extends BaseView{

    void onGetClassDataView(ClassDataViewBean.Data classData);

    void onGetDataViewFail(String errorMsg);

    void onGetStudentReport(StudentReportBean.Data studentReport);
}
