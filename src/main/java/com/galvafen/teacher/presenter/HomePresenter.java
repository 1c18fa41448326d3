/*
 * Drives the home screen. It refreshes the class list into ClassDataHelper and, only if classes
 * exist, loads the exam and homework counts. It also resolves the user profile from the local
 * store or from the server. The count loaders read the stored classes, so they rely on
 * loadGradeList saving them first; a profile returned by the server is saved back to
 * UserDataHelper.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ExamCountBean;
import com.galvafen.teacher.core.model.bean.HomeWorkCountBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi;
import com.galvafen.teacher.view.GradeUserView;

import java.util.List;

import io.reactivex.Observable;

public class HomePresenter extends BasePresenter<GradeUserView> {

    public HomePresenter(GradeUserView view) {
        super(view);
    }

    public void loadExamCount() {
        // Skips the request when no classes are stored; the view then gets no count callback at
        // all.
        if (ListUtils.isEmpty(ClassDataHelper.loadAll())) {
            return;
        }
        Observable<ExamCountBean> examAmount = RetrofitClient.getTeacherLogApiInitialized().getExamAmount();
        requestWithOptions(false, false, examAmount, new ApiCallback<ExamCountBean>() {

            @Override
            public void onSuccess(int code, ExamCountBean bean) {
                view.onGetExamCount(bean.getData().getExamCount());
            }
        });
    }

    public void loadGradeList() {
        TeacherApi teacherApi = RetrofitClient.getInstance().getTeacherApi();
        Observable<ClassBean> classList = teacherApi.getClassList(null);
        requestWithOptions(false, false, classList, new ApiCallback<ClassBean>() {
            @Override
            public void onFinish() {
                // The end of this request is reported to the view through onSubmitSuccess.
                view.onSubmitSuccess();
            }

            @Override
            public void onSuccess(int code, ClassBean bean) {
                List<ClassData> data = bean.getData();
                // Saved before the count loaders run, because both of them read the stored classes
                // and return early when none are stored.
                ClassDataHelper.saveAll(data);
                if (ListUtils.isNotEmpty(data)) {
                    loadHomeworkCount();
                    loadExamCount();
                }
                view.onGetGradeListSuccess(data);
            }
        });
    }

    public void loadHomeworkCount() {
        if (ListUtils.isEmpty(ClassDataHelper.loadAll())) {
            return;
        }
        Observable<HomeWorkCountBean> homeworkAmount = RetrofitClient.getTeacherLogApiInitialized().getHomeworkAmount();
        requestWithOptions(false, false, homeworkAmount, new ApiCallback<HomeWorkCountBean>() {
            @Override
            public void onSuccess(int code, HomeWorkCountBean bean) {
                view.onGetHomeworkCount(bean.getData().getHomeworkCount());
            }
        });
    }

    public void loadUserData() {
        UserData userData = UserDataHelper.getUserData();
        // Goes to the server only when a stored user exists but has an empty name. With no stored
        // user the view receives null, and a named user is passed on straight from the store.
        if (userData != null && TextUtils.isEmpty(userData.getName())) {
            Observable<TeacherBean> teacherById = RetrofitClient.getTeacherLogApiInitialized().getTeacherById(userData.getId());
            requestWithOptions(false, false, teacherById, new ApiCallback<TeacherBean>() {
                @Override
                public void onSuccess(int code, TeacherBean bean) {
                    UserData user = bean.getData();
                    // A null profile is not saved, but the view is still called with it.
                    if (user != null) {
                        UserDataHelper.save(user);
                    }
                    view.onGetUserData(bean.getData());
                }
            });
        } else {
            view.onGetUserData(userData);
        }
    }
}
