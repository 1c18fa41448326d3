/*
 * Defines callbacks that deliver two separate lists to a screen: student groups through
 * onFindUserGroupListSuccess and students through onGetUsersSuccess.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public interface GroupStudentView extends BaseView{

    void onFindUserGroupListSuccess(List<StudentGroupBean> studentGroupList);

    void onGetUsersSuccess(List<StudentBean> studentList);
}
