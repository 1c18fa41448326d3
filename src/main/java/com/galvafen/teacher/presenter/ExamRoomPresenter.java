/*
 * Loads one page of exams through the TeacherApi2 service, choosing the query by whether a school
 * class id is given. It passes the page contents and the caller's isLord flag to the view, and
 * reports the end of the request through findExamListFinish.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.core.model.bean.ExamRoomBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.config.TeacherApi2;
import com.galvafen.teacher.view.ExamRoomView;

import io.reactivex.Observable;

public class ExamRoomPresenter extends BasePresenter<ExamRoomView> {

    public ExamRoomPresenter(ExamRoomView view) {
        super(view);
    }

    public void loadExamList(String schoolClassId, String gradeCode, String classCode, int page, boolean isLord) {
        TeacherApi2 teacherApi = RetrofitClient.getTeacherLogApiInitialized();
        Observable<ExamRoomBean> examListByClazz;
        // A null or empty schoolClassId selects the class-only query, which sends just classCode.
        // Otherwise the school query also sends gradeCode and classCode. Both queries pass the
        // fixed value 10 after page.
        if (TextUtils.isEmpty(schoolClassId)) {
            examListByClazz = teacherApi.findExamListByClazz(classCode, page, 10);
        } else {
            examListByClazz = teacherApi.findExamListBySchool(schoolClassId, gradeCode, classCode, page, 10);
        }
        requestWithOptions(false, false, examListByClazz, new ApiCallback<ExamRoomBean>() {

            @Override
            public void onSuccess(int code, ExamRoomBean bean) {
                // isLord is not used here; it is only passed back to the view together with the
                // page contents.
                view.findExamList(bean.getData().getPageContents(), isLord);
            }

            @Override
            public void onFinish() {
                view.findExamListFinish();
            }
        });
    }
}
