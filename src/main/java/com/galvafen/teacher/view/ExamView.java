/*
 * Callbacks for exams: a mock list page with an isFill flag, one exam's data, a list-finished
 * signal, and a student's mock report.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamData;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;

import java.util.List;

public interface ExamView extends BaseView {

    void onGetExamListSuccess(List<MockListData> list, boolean isFill);

    void onGetExamInfoSuccess(ExamData examData);

    void onGetExamListFinish();

    void onGetStudentMockReportSuccess(StudentMockReportBean.Data reportData);
}
