/*
 * Drives the class-management screen. It edits and searches a class list that the caller holds,
 * and it fetches the teacher's class list from the server. It also fills the operation menu.
 * loadGradeList tells the view the load has started, then fires the request. On success it writes
 * the classes to local storage through ClassDataHelper before passing the same list to the view.
 * Completion is reported to the view through onFinish.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.GradeListView;

import java.util.List;

public class ClassManagePresenter extends BasePresenter<GradeListView>{

    public ClassManagePresenter(GradeListView gradeListView) {
        super(gradeListView);
    }

    /**
     * Only a null or empty list is skipped. position is not checked, so callers must pass an index
     * inside the list or get() throws.
     */
    public void updateClassName(List<ClassData> classDataList, String name, int position) {
        if (ListUtils.isNotEmpty(classDataList)) {
            classDataList.get(position).setName(name);
        }
    }

    /**
     * Linear scan that stops at the first match, so with ids [a, b, b] a search for "b" returns 1.
     * The result is -1 when the list is empty, classId is empty, or nothing matches.
     */
    public int findClassIndex(List<ClassData> classDataList, String classId) {
        int index = -1;
        if (ListUtils.isEmpty(classDataList) || TextUtils.isEmpty(classId)) return index;

        for (int i = 0; i < classDataList.size(); i++) {
            if (classId.equals(classDataList.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void loadGradeList() {
        view.onGetGradeStart();
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi()
                .getClassList(null), new ApiCallback<ClassBean>() {
            @Override
            public void onFinish() {
                view.onGetGradeFinish();
            }

            @Override
            public void onError(int code, String message, ClassBean result) {
                view.onGetGradeFail(message);
            }

            @Override
            public void onSuccess(int code, ClassBean result) {
                // Caching before notifying the view keeps local storage in step with what the
                // screen shows.
                ClassDataHelper.saveAll(result.getData());
                view.onGetGradeListSuccess(result.getData());
            }
        });
    }

    /**
     * Appends to the caller's list rather than replacing it, so calling this twice adds the two
     * entries (keys "1" and "2") twice.
     */
    public void initOperationItems(List<KeyValue> keyValues) {
        keyValues.add(new KeyValue("创建班级", "1"));
        keyValues.add(new KeyValue("转让班级", "2"));
    }
}
