/*
 * Requests one student's exam report for a time range and hands the report data to the view on
 * success. Only the success outcome is forwarded by this class.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PersonalReportView;
import com.galvafen.teacher.core.model.bean.PersonalReportBean;

/**
 * 个人学情
 */
public class PersonalReportPresenter extends BasePresenter<PersonalReportView> {

    public PersonalReportPresenter(PersonalReportView view) {
        super(view);
    }

    /**
     * startTime and endTime are forwarded as given; no format or order check happens here.
     */
    public void loadPersonalReport(String studentId, String startTime, String endTime){
        requestWithOptions(false,false, RetrofitClient.getTeacherLogApiInitialized().getExamPersonalReport(studentId, startTime, endTime), new ApiCallback<PersonalReportBean>() {
            @Override
            public void onSuccess(int code, PersonalReportBean data) {
                view.onGetPersonalReportSuccess(data.getData());
            }
        });
    }

}
