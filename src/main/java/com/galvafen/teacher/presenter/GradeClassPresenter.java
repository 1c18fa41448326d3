/*
 * Fetches the class list and turns it into pager pages, each an ExamRoomListFragment filtered by a
 * class id, then hands the pages to the view. The end of the request is reported separately
 * through onGetGradeClassFinished.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.fragment.exam.ExamRoomListFragment;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi;
import com.galvafen.teacher.view.GradeClassView2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class GradeClassPresenter extends BasePresenter<GradeClassView2> {

    public GradeClassPresenter(GradeClassView2 view) {
        super(view);
    }

    public void loadGradeClasses() {
        TeacherApi common = RetrofitClient.obtainTeacherApi();
        Observable<ClassBean> classList = common.getClassList(null);
        requestWithOptions(false, false, classList, new ApiCallback<ClassBean>() {

            @Override
            public void onFinish() {
                view.onGetGradeClassFinished();
            }

            @Override
            public void onSuccess(int code, ClassBean bean) {
                List<ClassData> classData = bean.getData();
                List<FragmentPager> pagers = new ArrayList<>();
                if (ListUtils.isNotEmpty(classData)) {
                    // One class gives a single page with an empty title, filtered on that class.
                    // More classes give a leading all-classes page with no filter, plus one titled
                    // page per class, so three classes yield four pages. Every fragment is created
                    // here, before the view receives the list.
                    if (classData.size() == 1) {
                        pagers.add(new FragmentPager("", ExamRoomListFragment.newInstance(null, null, classData.get(0).getId())));
                    } else {
                        pagers.add(new FragmentPager("全部班级", ExamRoomListFragment.newInstance(null, null, null)));
                        for (ClassData data : classData) {
                            pagers.add(new FragmentPager(data.getName(), ExamRoomListFragment.newInstance(null, null, data.getId())));
                        }
                    }
                    view.onGetGradeClass(pagers);
                } else {
                    // No classes, or a null list, reach the view as null rather than as an empty
                    // list.
                    view.onGetGradeClass(null);
                }
            }
        });
    }
}
