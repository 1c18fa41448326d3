/*
 * Loads one student's detail, deletes a student, and resets a student's password, reporting to
 * StudentStatusView. Only the detail load tells the view when it starts and when it fails. Delete
 * and reset report success only and leave other outcomes to ApiCallback.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ResetStudentPwdBean;
import com.galvafen.teacher.core.model.bean.StudentDetailBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.view.StudentStatusView;

public class StudentDetailPresenter extends BasePresenter<StudentStatusView> {
    public StudentDetailPresenter(StudentStatusView view) {
        super(view);
    }

    public void getStudentStatus(String workStudentId) {
        // Lets the view show its loading state before the request goes out.
        view.onGetStudentStatusing();

        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getStudentDetail(workStudentId), new ApiCallback<StudentDetailBean>() {
            @Override
            public void onError(int requestCode, String errorMessage, StudentDetailBean errorDetail) {
                view.onGetStudentStatusFail(errorMessage);
            }

            @Override
            public void onSuccess(int code, StudentDetailBean data) {
                // The whole response bean is passed on, whereas resetStudentPwd passes only its
                // data part.
                view.onGetStudentStatusSuccess(data);
            }
        });
    }

    public void removeStudent(String workStudentId) {
        request(RetrofitClient.obtainTeacherApi().deleteStudent(workStudentId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onRemoveStudentSuccess();
            }
        });
    }

    /**
     * 重置考生密码
     */
    public void resetStudentPwd(String studentId) {
        // The logged-in teacher's id from UserDataHelper is sent together with the student id.
        request(RetrofitClient.getTeacherLogApiInitialized().resetStudentPassword(UserDataHelper.getUserId(), studentId), new ApiCallback<ResetStudentPwdBean>() {
            @Override
            public void onSuccess(int code, ResetStudentPwdBean data) {
                view.onResetStudentPwdSuccess(data.getData());
            }
        });
    }
}
