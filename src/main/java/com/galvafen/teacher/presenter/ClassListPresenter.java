/*
 * Fetches the teacher's class list, mirrors it into the local ClassDataHelper store and gives the
 * view name and id pairs. It also supplies a fixed set of time-range choices. The end of the
 * request reaches the view through onGetClassListFinished, separately from the success callback.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi;
import com.galvafen.teacher.view.ClassSelectView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ClassListPresenter extends BasePresenter<ClassSelectView> {

    public ClassListPresenter(ClassSelectView view) {
        super(view);
    }

    public void loadClassList() {
        TeacherApi teacherApi = RetrofitClient.getInstance().getTeacherApi();
        Observable<ClassBean> classList = teacherApi.getClassList(null);
        requestWithOptions(false, false, classList, new ApiCallback<ClassBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                view.onGetClassListFinished();
            }

            @Override
            public void onSuccess(int code, ClassBean bean) {
                // An empty or null list clears the stored classes, so the store matches the last
                // successful response.
                List<ClassData> data = bean.getData();
                if (ListUtils.isNotEmpty(data)) {
                    ClassDataHelper.saveAll(data);
                } else {
                    ClassDataHelper.clear();
                }
                // The view always receives a list, never null. Two classes in the response produce
                // two KeyValue entries of name and id, in server order.
                List<KeyValue> classList = new ArrayList<>();
                if (ListUtils.isNotEmpty(data)) {
                    for (ClassData classData : data) {
                        classList.add(new KeyValue(classData.getName(), classData.getId()));
                    }
                }
                view.onGetClassListSuccess(classList);
            }
        });
    }

    private List<KeyValue> timeRanges;

    /**
     * Built lazily and cached, and the same mutable list is returned each time. If a caller
     * empties it, the next call rebuilds the three entries with values 1, 2 and 0.
     */
    public List<KeyValue> getTimeRanges() {
        if (ListUtils.isEmpty(timeRanges)) {
            timeRanges = new ArrayList<>();
            timeRanges.add(new KeyValue("近一周", 1));
            timeRanges.add(new KeyValue("近一个月", 2));
            timeRanges.add(new KeyValue("自定义", 0));
        }
        return timeRanges;
    }
}
