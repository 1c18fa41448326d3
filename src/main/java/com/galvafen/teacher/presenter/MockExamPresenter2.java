/*
 * Each of the three reports has a class-scoped and a grade-scoped public method. Each method only
 * builds the Observable from the teacher log API and hands it to a shared private loader, so both
 * scopes reach the same view callbacks. The overview loader reports failures to
 * onGetMockExamDataViewFail. The student-report loader handles success only. The exam-list loader
 * calls onGetExamListFinish from its finish hook and forwards isRefresh. convertQuestionType turns
 * the overview's question types into chart bars.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.MockDataViewBean;
import com.galvafen.teacher.core.model.bean.MockListBean;
import com.galvafen.teacher.core.model.bean.MockListData;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.core.model.bean.TaskStatisticsData;
import com.galvafen.teacher.view.MockExamView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Mock-exam reports of one class, or (for a super teacher) of one grade of a school: the overview,
 * the students' results and the exam list, ten a page. dataType is the report's time range.
 */
public class MockExamPresenter2 extends BasePresenter<MockExamView> {
    /**
     * Sent with both exam-list queries; page is the page number the caller passes.
     */
    private static final int PAGE_SIZE = 10;

    public MockExamPresenter2(MockExamView view) {
        super(view);
    }

    public void getClassDataView(String classId, int dataType) {
        loadDataView(RetrofitClient.getTeacherLogApiInitialized().getMockDataView(classId, dataType));
    }

    public void getGradeDataView(String schoolId, String gradeId, String year, int dataType) {
        loadDataView(RetrofitClient.getTeacherLogApiInitialized().getSuperMockDataView(schoolId, gradeId, year, dataType));
    }

    /**
     * Shared by the class and grade overviews; both flags to requestWithOptions are false.
     */
    private void loadDataView(Observable<MockDataViewBean> observable) {
        requestWithOptions(false, false, observable, new ApiCallback<MockDataViewBean>() {
            @Override
            public void onError(int code, String message, MockDataViewBean result) {
                // Passes the error callback's message on to the view.
                view.onGetMockExamDataViewFail(message);
            }

            @Override
            public void onSuccess(int code, MockDataViewBean result) {
                view.onGetMockExamDataViewSuccess(result.getData());
            }
        });
    }

    public void getClassStudentReport(String classId, int dataType) {
        loadStudentReport(RetrofitClient.getTeacherLogApiInitialized().getMockExamStudentReport(classId, dataType));
    }

    public void getGradeStudentReport(String schoolId, String gradeId, String year, int dataType) {
        loadStudentReport(RetrofitClient.getTeacherLogApiInitialized().getSuperMockClassReport(schoolId, gradeId, year, dataType));
    }

    /**
     * Uses request, not requestWithOptions, and overrides only onSuccess.
     */
    private void loadStudentReport(Observable<StudentReportBean> observable) {
        request(observable, new ApiCallback<StudentReportBean>() {
            @Override
            public void onSuccess(int code, StudentReportBean result) {
                view.onGetStudentReport(result.getData());
            }
        });
    }

    public void getExamList(String classId, int dataType, int page, boolean isRefresh) {
        loadExamList(RetrofitClient.getTeacherLogApiInitialized().getMockExamList(classId, dataType, page, PAGE_SIZE), isRefresh);
    }

    public void getFilteredExamList(String schoolId, String gradeId, String year, int dataType, int page, boolean isRefresh) {
        loadExamList(RetrofitClient.getTeacherLogApiInitialized().getSuperMockExamList(schoolId, gradeId, year, dataType, page, PAGE_SIZE), isRefresh);
    }

    /**
     * Shared by the class and grade exam lists.
     */
    private void loadExamList(Observable<MockListBean> observable, boolean isRefresh) {
        requestWithOptions(false, false, observable, new ApiCallback<MockListBean>() {
            @Override
            public void onFinish() {
                view.onGetExamListFinish();
            }

            @Override
            public void onSuccess(int code, MockListBean result) {
                // Null data becomes a null list rather than an empty one.
                List<MockListData> list = result.getData() == null ? null : result.getData().getPageContents();
                view.onGetExamListSuccess(list, isRefresh);
            }
        });
    }

    /**
     * One bar per question type, as long as its score rate.
     */
    public List<TaskStatisticsData> convertQuestionType(List<MockDataViewBean.Data.QuestionType> questionTypes) {
        // Null input yields an empty list, never null.
        List<TaskStatisticsData> bars = new ArrayList<>();
        if (questionTypes != null) {
            for (MockDataViewBean.Data.QuestionType type : questionTypes) {
                TaskStatisticsData bar = new TaskStatisticsData();
                bar.setColumns(type.getQuestionTypeName());
                // The score rate is used as it arrives, with no scaling.
                bar.setProportion(type.getScoreRate());
                bars.add(bar);
            }
        }
        return bars;
    }
}
