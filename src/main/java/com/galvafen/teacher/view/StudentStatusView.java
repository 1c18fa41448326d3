/*
 * Callbacks for one student's status: loading, success with the full detail bean, and failure,
 * plus results for a password reset and for removal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentDetailBean;

public interface StudentStatusView extends BaseView {

    void onGetStudentStatusing();

    void onGetStudentStatusSuccess(final StudentDetailBean studentDetail);

    void onGetStudentStatusFail(final String msg);


    void onResetStudentPwdSuccess(String msg);

    void onRemoveStudentSuccess();

}
