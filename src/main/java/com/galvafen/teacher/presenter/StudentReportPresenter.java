/*
 * Loads class-level data views and per-student reports for a workpaper, looked up either by
 * workpaper id or by task and time period, and passes the payloads to ClassDataView. Both report
 * loaders feed onGetStudentReport and both data-view loaders feed onGetClassDataView, so the view
 * cannot tell which query produced a result. Only the data-view loaders report failures, through
 * onGetDataViewFail.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ClassDataViewBean;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.view.ClassDataView;

import io.reactivex.Observable;

public class StudentReportPresenter extends BasePresenter<ClassDataView> {
    public StudentReportPresenter(ClassDataView view) {
        super(view);
    }


    /**
     * All six arguments go straight to the server. Only the data part of the response reaches the
     * view.
     */
    public void loadStudentReport(String paperId, String classId, final String userId, int status, String type, String classType) {
        request(RetrofitClient.getTeacherLogApiInitialized().getSuperWorkpaperClassReport(paperId, classId,userId, status, type, classType), new ApiCallback<StudentReportBean>() {
            @Override
            public void onSuccess(int code, StudentReportBean data) {
                view.onGetStudentReport(data.getData());
            }
        });
    }

    public void loadClassDataView(String workpaperId, int status, String type, String taskId) {
        // In this loader, no-network and transport failures replace the base handlers without
        // calling super and show a generic message. Server errors show the server's own text.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getWorkpaperDataView(workpaperId, status, type, taskId), new ApiCallback<ClassDataViewBean>() {
            @Override
            public void onNoNetwork(int requestCode) {

                view.onGetDataViewFail("网络似乎开了小差~");
            }

            @Override
            public void onFailure(int requestCode, Observable call, Throwable t) {
                view.onGetDataViewFail("网络似乎开了小差~");
            }

            @Override
            public void onError(int requestCode, String errorMessage, ClassDataViewBean errorDetail) {
                view.onGetDataViewFail(errorMessage);
            }

            @Override
            public void onSuccess(int code, ClassDataViewBean data) {
                view.onGetClassDataView(data.getData());
            }
        });
    }

    /**
     * Uses the same view callback as loadStudentReport, so a later response replaces an earlier
     * one whichever loader sent it.
     */
    public void loadStudentReportByPeriod(String workpaperId, int status, String type, String taskId) {

        request(RetrofitClient.getTeacherLogApiInitialized().getWorkpaperStudentReport(workpaperId, status, type, taskId), new ApiCallback<StudentReportBean>() {
            @Override
            public void onSuccess(int code, StudentReportBean data) {
                view.onGetStudentReport(data.getData());
            }
        });
    }

    /**
     * Unlike loadClassDataView, only server errors reach onGetDataViewFail here. No-network and
     * transport failures are left to ApiCallback's defaults.
     */
    public void loadClassDataViewByTerm(String taskId, String type, String date, int periodType, final String classId, final String subjectCode) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getSuperWorkpaperDataView(taskId, type, date, periodType, classId, subjectCode), new ApiCallback<ClassDataViewBean>() {
            @Override
            public void onError(int requestCode, String errorMessage, ClassDataViewBean errorDetail) {
                view.onGetDataViewFail(errorMessage);
            }

            @Override
            public void onSuccess(int code, ClassDataViewBean data) {
                view.onGetClassDataView(data.getData());
            }
        });
    }
}
