/*
 * Callbacks, extending BaseView, for a mock-exam list with haveMore and a finish signal, a mock
 * exam data view with its own failure message, and a student report.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.MockDataViewBean;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.StudentReportBean;

import java.util.List;

public interface MockExamView extends BaseView {

    void onGetExamListSuccess(List<MockListData> examList, boolean haveMore);

    void onGetExamListFinish();

    void onGetMockExamDataViewSuccess(MockDataViewBean.Data data);

    void onGetMockExamDataViewFail(String errorMessage);

    void onGetStudentReport(StudentReportBean.Data data);
}
