/*
 * Builds the tab pages for the online exam list from the grade-class data returned for an optional
 * grade id. Each page pairs a title with an ExamOnLineListFragment whose filters depend on whether
 * a grade id was given. The finished list goes to the view, or null when the server returned no
 * entries. onFinish reports completion separately from the result.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.GradeClassPickerView;
import com.galvafen.teacher.core.fragment.exam.ExamOnLineListFragment;
import com.galvafen.teacher.core.model.bean.ClassGradeBean;
import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradeClassPresenter2 extends BasePresenter<GradeClassPickerView> {

    public GradeClassPresenter2(GradeClassPickerView view) {
        super(view);
    }

    /**
     * type and timeFilter are passed unchanged to every fragment created here.
     */
    public void loadGradeClasses(final String gradeId, final String type, final String timeFilter){
        requestWithOptions(false,false, RetrofitClient.getInstance()
                .getTeacherApi().getClassGrade(gradeId), new ApiCallback<ClassGradeBean>() {
            @Override
            public void onFinish() {
                view.onGetGradeClassFinished();
            }

            @Override
            public void onSuccess(int code, ClassGradeBean data) {
                List<ClassGradeBean.Data> gradeBeans = data.getData();
                List<FragmentPager> fragmentPagers = new ArrayList<>();
                if (ListUtils.isNotEmpty(gradeBeans)){
                    // Entries are put in ascending grade id order using the id's own compareTo, so
                    // tab order follows that ordering rather than server order.
                    Collections.sort(gradeBeans, (pos1, pos2) -> pos1.getGradeId().compareTo(pos2.getGradeId()));
                    // Without a grade id, a single entry gives one untitled page filtered to that
                    // class. More entries give an all-classes page with no class filter, followed
                    // by one page per class; for example, 3 classes make 4 pages.
                    if (TextUtils.isEmpty(gradeId)) {
                        if (gradeBeans.size() == 1) {
                            fragmentPagers.add(new FragmentPager("", ExamOnLineListFragment.newInstance(gradeBeans.get(0).getClassId(), null, null, type, timeFilter)));
                        } else {
                            fragmentPagers.add(new FragmentPager("全部班级", ExamOnLineListFragment.newInstance(null, null, null, type, timeFilter)));
                            for (ClassGradeBean.Data gradeBean : gradeBeans) {
                                fragmentPagers.add(new FragmentPager(gradeBean.getClassName(), ExamOnLineListFragment.newInstance(gradeBean.getClassId(), null, null, type, timeFilter)));
                            }
                        }
                    } else {
                        // With a grade id, the first page filters by that grade only. Each entry
                        // then adds a page filtered by both the given grade and the entry's own
                        // grade id, titled with its grade name.
                        fragmentPagers.add(new FragmentPager("全部年级", ExamOnLineListFragment.newInstance(null, gradeId, null, type, timeFilter)));
                        for (ClassGradeBean.Data gradeBean : gradeBeans) {
                            fragmentPagers.add(new FragmentPager(gradeBean.getGradeName(), ExamOnLineListFragment.newInstance(null, gradeId, gradeBean.getGradeId(), type, timeFilter)));
                        }
                    }
                    view.onGetGradeClass(fragmentPagers);
                }else {
                    view.onGetGradeClass(null);
                }
            }
        });
    }
}
