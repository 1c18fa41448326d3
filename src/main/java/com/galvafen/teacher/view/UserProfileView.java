/*
 * Defines callbacks for a user profile screen: user data, the header bean after an upload
 * succeeds, and success or failure of a teacher update.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.HeaderBean;
import com.galvafen.teacher.core.model.bean.UserData;

public interface UserProfileView extends BaseView{

    void onGetUserData(UserData userData);

    void onUploadHeadSuccess(HeaderBean headerBean);

    void onTeacherUpdateSuccess();

    void onTeacherUpdateFail(String errorMsg);
}
