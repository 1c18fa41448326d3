/*
 * Loads a single exam's details, a paged list of a user's mock exams, and one student's mock-exam
 * report. Each payload is passed to ExamView. The list request always asks for pages of 10 and
 * returns the caller's isLoadMore flag unchanged, so the view can append to its list or replace
 * it.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ExamInfoBean;
import com.galvafen.teacher.core.model.bean.MockListBean;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;
import com.galvafen.teacher.view.ExamView;

public class ExamPresenter extends BasePresenter<ExamView> {
    public ExamPresenter(ExamView view) {
        super(view);
    }

    public void loadExamInfo(String examId) {
        request(RetrofitClient.getTeacherLogApiInitialized().getExamInfo(examId), new ApiCallback<ExamInfoBean>() {
            @Override
            public void onSuccess(int code, ExamInfoBean data) {
                view.onGetExamInfoSuccess(data.getData());
            }
        });
    }

    /**
     * The page number is passed straight through. The page size is always 10. The final isLoadMore
     * flag is captured for the callback.
     */
    public void loadExamList(String userId, String subject, int status, int pageNum, final boolean isLoadMore) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getPersonalMockExamList(userId, subject, status, pageNum, 10), new ApiCallback<MockListBean>() {
            @Override
            public void onFinish() {
                view.onGetExamListFinish();
            }

            @Override
            public void onSuccess(int code, MockListBean data) {
                view.onGetExamListSuccess(data.getData().getPageContents(), isLoadMore);
            }
        });
    }

    /**
     * Only the data part of the report response reaches the view.
     */
    public void loadStudentMockReport(String examId, String studentId, final int status) {
        request(RetrofitClient.getTeacherLogApiInitialized().getMockPersonalReport(examId, studentId, status), new ApiCallback<StudentMockReportBean>() {
            @Override
            public void onSuccess(int code, StudentMockReportBean data) {
                view.onGetStudentMockReportSuccess(data.getData());
            }
        });
    }
}
