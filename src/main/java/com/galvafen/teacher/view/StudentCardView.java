/*
 * Callbacks, extending BaseView, for a student-card list: loading, users with current page, page
 * size and count, and a failure message.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentCardBean;

import java.util.List;

public interface StudentCardView extends BaseView {

    void onGetStudentListing();

    void onGetStudentListSuccess(List<StudentCardBean.DataBean> userList, int currentPage, int pageSize, int count);

    void onGetStudentListFail(String errorMessage);
}
