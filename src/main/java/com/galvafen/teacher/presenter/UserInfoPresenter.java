/*
 * Handles the teacher profile. loadUserData shows the stored user at once, then refreshes it from
 * the server, saves it and signals the Flutter side. updateTeacher and uploadHead send profile
 * edits and report the outcome to the view.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.FlutterBridge;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.UserProfileView;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.HeaderBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

public class UserInfoPresenter extends BasePresenter<UserProfileView> {

    public UserInfoPresenter(UserProfileView view) {
        super(view);
    }

    public void loadUserData(){
        // The view is called twice: first with the local copy, then again with the server's copy
        // when it arrives.
        UserData userData = UserDataHelper.getUserData();
        view.onGetUserData(userData);

        String userId = UserDataHelper.getUserId();
        requestWithOptions(false,false, RetrofitClient.getTeacherLogApiInitialized().getTeacherById(userId), new ApiCallback<TeacherBean>() {
            @Override
            public void onSuccess(int code, TeacherBean data) {
                UserData user = data.getData();
                // A null server user is not saved, but the Flutter notice and the view update
                // still run, so the view can receive null.
                if(null != user){
                    UserDataHelper.save(user);
                }
                FlutterBridge.invokeMethod("userDataChanged", null);
                view.onGetUserData(user);
            }
        });
    }

    public void updateTeacher(String nickName, String sign, String signImageId, String darkSignImageId){
        // A server error passes its message to onTeacherUpdateFail. Other failure kinds are not
        // handled here.
        request(RetrofitClient.obtainTeacherApi().updateTeacher(nickName,sign,signImageId,darkSignImageId), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onTeacherUpdateSuccess();
            }

            @Override
            public void onError(int code, String msg, BaseBean data) {
                view.onTeacherUpdateFail(msg);
            }
        });
    }

    public void uploadHead(String path){
        // The upload starts only for a logged-in user. Otherwise nothing is sent and the view gets
        // no callback.
        if (UserDataHelper.isLoggedIn()){
            request(RetrofitClient.obtainTeacherApi().uploadHead(GradeUtil.createImagePart(path)), new ApiCallback<HeaderBean>() {
                @Override
                public void onSuccess(int code, HeaderBean data) {
                    view.onUploadHeadSuccess(data);
                }
            });
        }
    }

}
