/*
 * Fetches a class's personal homework list a page at a time, and a single student's personal
 * report, forwarding each payload to a HomeWorkView. The list request reports completion through
 * onFinish separately from its data, so the view can end its loading state apart from showing
 * results.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.core.model.bean.HomeWorkListBean;
import com.galvafen.teacher.core.model.bean.PersonReportBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.HomeWorkView;

public class HomeWorkPresenter extends BasePresenter<HomeWorkView> {

    public HomeWorkPresenter(HomeWorkView view) {
        super(view);
    }

    /**
     * Pages are fixed at ten entries. isRefresh is passed back unchanged with the page contents,
     * so the view decides whether to replace or append.
     */
    public void getHomeWorkList(String classId, String subjectId, int homeworkType,
                                 String startTime, String endTime, int page, boolean isRefresh) {
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getWorkpaperPersonalHomeworkList(classId, subjectId,
                homeworkType, startTime, endTime, page, 10), new ApiCallback<HomeWorkListBean>() {
            @Override
            public void onFinish() {
                view.onGetHomeWorkListFinish();
            }

            @Override
            public void onSuccess(int requestCode, HomeWorkListBean homeWorkListBean) {
                view.onGetHomeWorkListBean(homeWorkListBean.getData().getPageContents(), isRefresh);
            }
        });
    }

    public void getPersonalReport(final String studentId, final int requestType, String startDate, String endDate, String subjectId) {
        // Uses the plain request helper rather than requestWithOptions, and only the success case
        // reaches the view.
        request(RetrofitClient.getTeacherLogApiInitialized().getWorkpaperPersonalReport(studentId, requestType,
                startDate, endDate, subjectId), new ApiCallback<PersonReportBean>() {
            @Override
            public void onSuccess(int requestCode, PersonReportBean personReportBean) {
                view.onGetPersonalReportSuccess(personReportBean.getData());
            }
        });
    }
}
