/*
 * Loads homework data for the report screens. One call fetches a page of homework for a class,
 * subject, status, grade and year. The other fetches a single student's report. Both hand the
 * response data straight to the view, and the list call also tells the view when loading has
 * finished.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.HomeWorkListBean;
import com.galvafen.teacher.core.model.bean.PersonReportBean;
import com.galvafen.teacher.view.HomeWorkReportView;

public class HomeWorkReportPresenter extends BasePresenter<HomeWorkReportView> {

    public HomeWorkReportPresenter(HomeWorkReportView homeWorkReportView) {
        super(homeWorkReportView);
    }

    public void loadHomeWorkList(String classId, String subjectId, int status, String gradeId, String year, int page, boolean append) {
        // Page size is fixed at 10. append is passed through unchanged, so the view decides
        // whether the page is added to the current list or replaces it.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getHomeWorkList(classId, subjectId, status, gradeId, year, page, 10), new ApiCallback<HomeWorkListBean>() {
            @Override
            public void onFinish() {
                view.onGetHomeWorkListFinish();
            }

            @Override
            public void onSuccess(int code, HomeWorkListBean result) {
                view.onGetHomeWorkListBean(result.getData().getPageContents(), append);
            }
        });
    }

    public void loadPersonalReport(String studentId, int hwType, String gradeId, String year, String subjectId) {
        // Only success is handled here, so failures fall to ApiCallback's own default handling.
        request(RetrofitClient.getTeacherLogApiInitialized().getPersonalReport(studentId, hwType, gradeId, year, subjectId), new ApiCallback<PersonReportBean>() {
            @Override
            public void onSuccess(int code, PersonReportBean result) {
                view.onGetPersonalReportSuccess(result.getData());
            }
        });
    }
}
