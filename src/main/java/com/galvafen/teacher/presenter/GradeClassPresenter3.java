/*
 * Loads the teacher's class list and builds exam-list fragment pages for a pager. One class gives
 * a single untitled page for that class. Several classes give a combined page first, then one page
 * per class titled with its name. The school section and province from the stored user data are
 * passed to every fragment, and onFinish always hands control back to the view through
 * onGetGradeClassFinished.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.fragment.exam.ExamOnLineListFragment;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.GradeClassView;

import java.util.ArrayList;
import java.util.List;

public class GradeClassPresenter3 extends BasePresenter<GradeClassView> {

    public GradeClassPresenter3(GradeClassView view) {
        super(view);
    }

    public void loadGradeClasses() {
        requestWithOptions(false, false,
                RetrofitClient.obtainTeacherApi().getClassList(null),
                new ApiCallback<ClassBean>() {

                    @Override
                    public void onFinish() {
                        view.onGetGradeClassFinished();
                    }

                    @Override
                    public void onSuccess(int requestId, ClassBean classBean) {
                        List<ClassData> data = classBean.getData();
                        List<FragmentPager> fragmentPagers = new ArrayList<>();
                        if (ListUtils.isNotEmpty(data)) {
                            // User data is read only when classes exist. Its section and province
                            // ids are shared by every page built below.
                            UserData userData = UserDataHelper.getUserData();
                            String schoolSection = userData.getSchoolSection();
                            String schoolProvinceId = userData.getSchoolProvinceId();
                            // A single class gets just its own page with an empty title, and no
                            // combined page.
                            if(data.size() == 1){
                                ClassData classData = data.get(0);
                                ExamOnLineListFragment f = ExamOnLineListFragment.newInstance(classData.getId(), null,null, schoolSection,schoolProvinceId);
                                fragmentPagers.add(new FragmentPager("",f));
                            }else{
                                // The combined page, titled "全部班级", is created with a null class
                                // id, unlike the per-class pages that follow it.
                                ExamOnLineListFragment f = ExamOnLineListFragment.newInstance(null, null,null, schoolSection,schoolProvinceId);
                                fragmentPagers.add(new FragmentPager("全部班级",f));
                                for (ClassData classData : data) {
                                    f = ExamOnLineListFragment.newInstance(classData.getId(), null,null, schoolSection,schoolProvinceId);
                                    fragmentPagers.add(new FragmentPager(classData.getName(),f));
                                }
                            }
                            view.onGetGradeClass(fragmentPagers);
                        }else{
                            // No classes is signalled with null rather than an empty list, so the
                            // view's onGetGradeClass must accept null.
                            view.onGetGradeClass(null);
                        }
                    }
                });
    }
}
