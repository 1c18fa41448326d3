/*
 * Fetches one page of schools from the super-school list endpoint, filtered by the given school
 * id, name and area ids, and passes the results to a SuperSchoolView.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.view.SuperSchoolView;

import io.reactivex.Observable;

public class SuperSchoolPresenter2 extends BasePresenter<SuperSchoolView> {
    public SuperSchoolPresenter2(SuperSchoolView view) {
        super(view);
    }

    public void loadSuperSchool(String schoolId,
                                 String schoolName,
                                 String provinceId,
                                 String cityId,
                                 String districtId,
                                 int page,
                                 boolean init) {
        // The page number and the fixed page size of 10 are sent as strings.
        Observable<SchoolSuperBean> observable = RetrofitClient.obtainTeacherApi()
                .getSuperSchoolList(schoolId, schoolName, provinceId, cityId, districtId, String.valueOf(page), String.valueOf(10));
        // Runs without progress and is not cancelable.
        requestWithOptions(false, false, observable, new ApiCallback<SchoolSuperBean>() {
            @Override
            public void onFinish() {
                view.onGetSuperSchoolListFinished();
            }

            @Override
            public void onSuccess(int code, SchoolSuperBean response) {
                // init goes back to the view unchanged alongside this page's results, and onFinish
                // has its own separate view callback.
                view.onGetSuperSchool(response.getData().getResult(), init);
            }
        });
    }
}
