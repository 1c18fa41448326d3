/*
 * Loads the groups a user can belong to, marks those already chosen, and saves the chosen set
 * back. The selection travels as a comma-separated id string: loadUserGroups reads one from
 * schoolId to set each group's select flag, and saveGroups builds one from those flags.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;
import com.galvafen.teacher.core.model.bean.UserGroupBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.UserGroupView;

import java.util.List;

/**
 * 群组Presenter
 */
public class UserGroupPresenter2 extends BasePresenter<UserGroupView> {


    public UserGroupPresenter2(UserGroupView view) {
        super(view);
    }

    public void loadUserGroups(String userId, String schoolId) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().findUserGroupList(userId), new ApiCallback<UserGroupBean>() {

            @Override
            public void onSuccess(int code, UserGroupBean bean) {
                List<StudentGroupBean> groups = bean.getData();
                // Each id in the comma-separated schoolId marks the first group with an equal id,
                // and ids with no match are ignored. Example: "3,7" with groups 3, 5 and 7 selects
                // 3 and 7. The list reaches the view even when it is empty or nothing matched.
                if (ListUtils.isNotEmpty(groups) && !TextUtils.isEmpty(schoolId)){
                    String[] gids = schoolId.split(",");
                    if (gids.length > 0){
                        for (String gid : gids) {
                            for (StudentGroupBean group : groups) {
                                if (gid.equals(group.getId())){
                                    group.setSelect(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                view.onFindUserGroupListSuccess(groups);
            }
        });
    }

    public void saveGroups(String userId, List<StudentGroupBean> data) {
        StringBuilder builder = new StringBuilder();
        if (ListUtils.isNotEmpty(data)){
            for (StudentGroupBean entity : data) {
                if (entity.isSelect()){
                    builder.append(entity.getId());
                    builder.append(",");
                }
            }
            // Drops the trailing comma, so selected ids 3 and 7 give "3,7".
            if (builder.length() > 0){
                builder.delete(builder.length()-1, builder.length());
            }
        }
        // The request is sent even when nothing is selected or data is empty, and then carries an
        // empty string.
        request(RetrofitClient.obtainTeacherApi().setStudentGroup(userId, builder.toString()), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean bean) {
                view.onSaveGroupSuccess();
            }
        });
    }
}
