/*
 * Callbacks delivering the user's student group list and confirming that a group was saved.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.List;

public interface UserGroupView extends BaseView {
    void onFindUserGroupListSuccess(List<StudentGroupBean> groupBeanList);

    void onSaveGroupSuccess();
}
