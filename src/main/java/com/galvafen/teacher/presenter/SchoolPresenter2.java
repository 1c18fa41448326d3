/*
 * Supplies the school list screen. loadSchoolList pairs the server's school list with the schools
 * stored locally for the current user, and searchSchool filters a given list by name in memory.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.SchoolQueryView;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolListBean;
import com.galvafen.teacher.core.model.dao.task.SchoolDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolPresenter2 extends BasePresenter<SchoolQueryView> {

    public SchoolPresenter2(SchoolQueryView schoolQueryView) {
        super(schoolQueryView);
    }

    public void loadSchoolList(){
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getSchoolList(), new ApiCallback<SchoolListBean>() {
            @Override
            public void onSuccess(int code, SchoolListBean data) {
                // The local lookup runs inside the success callback, so it only happens after the
                // server list has arrived.
                List<SchoolData> schoolDataList = SchoolDataHelper.loadByUserId(UserDataHelper.getUserId());
                view.onGetSchoolList(data.getData(), schoolDataList);
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on the school name. An empty key or an empty
     * list still calls the view, with an empty result rather than the full list.
     */
    public void searchSchool(List<SchoolData> schoolDataList, String key) {
        List<SchoolData> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(schoolDataList)) {
            if(!TextUtils.isEmpty(key)) {
                for (SchoolData schoolData : schoolDataList) {
                    String name = schoolData.getSchoolName();
                    if (name.contains(key)) {
                        list.add(schoolData);
                    }
                }
            }
        }
        view.onSchoolQuerySuccess(list);
    }
}
