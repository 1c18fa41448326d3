/*
 * Loads a school's user groups and a class's users for the group student screen. It also finds a
 * group's position in a list by id. Only success results reach the view.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.GroupStudentView;
import com.galvafen.teacher.core.model.bean.ClassUserBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;
import com.galvafen.teacher.core.model.bean.UserGroupBean;

import java.util.List;

public class UserGroupPresenter extends BasePresenter<GroupStudentView> {

    public UserGroupPresenter(GroupStudentView view) {
        super(view);
    }

    public void loadUserGroups(String schoolId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().findUserGroupList(schoolId), new ApiCallback<UserGroupBean>() {
            @Override
            public void onSuccess(int code, UserGroupBean data) {
                view.onFindUserGroupListSuccess(data.getData());
            }
        });
    }

    /**
     * Returns the first position whose id equals groupId. It returns -1 when nothing matches, the
     * list is null or empty, or groupId is empty. For example, ids [a, b, b] with groupId b give
     * 1.
     */
    public int indexOfGroup(List<StudentGroupBean> list, String groupId) {
        if (ListUtils.isNotEmpty(list) && !TextUtils.isEmpty(groupId)) {
            for (int i = 0; i < list.size(); ++i) {
                if (groupId.equals(list.get(i).getId())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public void loadClassUsers(String classId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getClassUsers(classId), new ApiCallback<ClassUserBean>() {
            @Override
            public void onSuccess(int code, ClassUserBean data) {
                view.onGetUsersSuccess(data.getData());
            }
        });
    }

}
