/*
 * Pages through schools for a joint exam, filtered by keyword and area ids. Each request asks for
 * pages of ten items. The refresh flag is echoed back to the view together with the page contents.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.SuperSchoolView2;
import com.galvafen.teacher.core.model.bean.ExamRoomSchoolBean;

/**
 * 超校联考
 */
public class SuperSchoolPresenter extends BasePresenter<SuperSchoolView2> {

    public SuperSchoolPresenter(SuperSchoolView2 view) {
        super(view);
    }

    /**
     * onFinish ends the view's loading state separately from onSuccess, which forwards only the
     * page contents.
     */
    public void loadSuperSchools(String keyword, String provinceId, String cityId, String countyId, String examId, int pageNum, final boolean refresh){
        requestWithOptions(false,false, RetrofitClient.getTeacherLogApiInitialized().getExamRoomSchools(keyword, provinceId, cityId, countyId, examId, pageNum, 10), new ApiCallback<ExamRoomSchoolBean>() {
            @Override
            public void onFinish() {
                view.onGetSuperSchoolListFinished();
            }

            @Override
            public void onSuccess(int code, ExamRoomSchoolBean data) {
                view.onGetSuperSchool(data.getData().getPageContents(), refresh);
            }
        });
    }

}
