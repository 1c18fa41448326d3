/*
 * Supplies grade filter choices and teaching modules to the grade teaching view. The grade list is
 * built locally without any request. It starts with an all-grades entry that has an empty id,
 * followed by grades chosen by whether the level id counts as high school stage. Teaching modules
 * come from one server request, and its data is passed straight to the view.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.GradeTeachingView;

import java.util.ArrayList;
import java.util.List;

public class GradePresenter extends BasePresenter<GradeTeachingView> {

    public GradePresenter(GradeTeachingView view) {
        super(view);
    }

    public void loadGradeList(String levelId) {
        List<GradeDataBean> dataList = new ArrayList<>();

        GradeDataBean data = new GradeDataBean();
        data.setName("全部");
        // The empty id marks the 全部 entry, which applies no grade filter.
        data.setGradeId("");
        dataList.add(data);
        // High school stage adds ids 4 to 6, giving four entries in total. Any other level adds
        // ids 0 to 3, giving five entries.
        if (GradeUtil.isHighSchoolStage(levelId)) {
            // A new bean is created before each add because the list keeps references to the
            // objects. If one object were reused, every entry would show the last name and id that
            // were set.
            data = new GradeDataBean();
            data.setName("高一");
            data.setGradeId("4");
            dataList.add(data);
            data = new GradeDataBean();
            data.setName("高二");
            data.setGradeId("5");
            dataList.add(data);
            data = new GradeDataBean();
            data.setName("高三");
            data.setGradeId("6");
            dataList.add(data);

        } else {
            data = new GradeDataBean();
            data.setName("六年级");
            data.setGradeId("0");
            dataList.add(data);
            data = new GradeDataBean();
            data.setName("七年级");
            data.setGradeId("1");
            dataList.add(data);
            data = new GradeDataBean();
            data.setName("八年级");
            data.setGradeId("2");
            dataList.add(data);
            data = new GradeDataBean();
            data.setName("九年级");
            data.setGradeId("3");
            dataList.add(data);
        }
        view.onGetGradeListSuccess(dataList);
    }

    public void loadTeachingModules(String levelId, String gradeId, String courseId) {
        ApiCallback<TeachingBean> callback = new ApiCallback<TeachingBean>() {
            @Override
            public void onSuccess(int method, TeachingBean data) {
                view.onGetTeachingModuleSuccess(data.getData());
            }
        };
        // Only success is overridden here, so errors go through ApiCallback's default handling and
        // the view hears nothing about them.
        request(RetrofitClient.obtainTeacherApi()
                .getTeachingModules(levelId, gradeId, courseId), callback);
    }
}
