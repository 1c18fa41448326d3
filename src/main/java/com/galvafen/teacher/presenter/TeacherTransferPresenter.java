/*
 * Supports handing a class over to another teacher. It loads the teacher list for the current
 * user's school, filters it by name locally, reads the selected entry, asks for an SMS code for
 * the current user's phone, and submits the transfer with that code. Selection is stored in the
 * isSelect flag of each TeacherBean.DataBean in the caller's list, and the helpers read or clear
 * that flag rather than keeping state here.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.TeacherListBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.TeacherTransferView;

import java.util.ArrayList;
import java.util.List;

public class TeacherTransferPresenter extends BasePresenter<TeacherTransferView> {
    public TeacherTransferPresenter(TeacherTransferView view) {
        super(view);
    }

    public void loadTeacherList() {
        // The list is requested for the school id of the logged-in user from UserDataHelper.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().findTeacherList(UserDataHelper.getSchoolId()), new ApiCallback<TeacherListBean>() {
            @Override
            public void onSuccess(int code, TeacherListBean data) {
                view.onFindTeacherListSuccess(data.getData());
            }
        });
    }

    /**
     * Finds the first selected teacher, clears its flag and returns its index, or -1 if none is
     * selected. For example, flags [false, true, true] return 1 and leave entry 2 still selected.
     */
    public int findSelectedTeacherIndex(List<TeacherBean.DataBean> teacherList) {
        int selIndex = -1;
        if (ListUtils.isNotEmpty(teacherList)) {
            for (int i = 0; teacherList.size() > i; i++) {
                TeacherBean.DataBean teacher = teacherList.get(i);
                if (teacher.isSelect()) {
                    teacher.setSelect(false);
                    selIndex = i;
                    break;
                }
            }
        }
        return selIndex;
    }

    /**
     * Reads the first selected teacher without changing it. The code "user_ids" yields the
     * teacher's id, any other code yields the name, and "" is returned if nothing is selected.
     */
    public String getSelectedTeacherValue(List<TeacherBean.DataBean> teacherList, String valueCode) {
        String value = "";
        if (ListUtils.isNotEmpty(teacherList)) {
            for (TeacherBean.DataBean teacher : teacherList) {
                if (teacher.isSelect()) {
                    if ("user_ids".equals(valueCode)) {
                        value = teacher.getId();
                    } else {
                        value = teacher.getName();
                    }
                    break;
                }
            }
        }

        return value;
    }

    public void requestTransferCode() {
        // The code is requested for the phone number stored for the current user.
        request(RetrofitClient.obtainTeacherApi().sendMsgCode(UserDataHelper.getPhone(), "1"), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onGetTransferMsgCodeSuccess();
            }
        });
    }

    /**
     * A case-sensitive substring match on names, so an empty key returns every teacher. A null or
     * empty input list produces no view call at all.
     */
    public void searchTeachers(List<TeacherBean.DataBean> teachers, String key) {
        if (ListUtils.isNotEmpty(teachers)) {
            List<TeacherBean.DataBean> searchResult = new ArrayList<>();
            for (TeacherBean.DataBean bean : teachers) {
                if (bean.getName().contains(key)) {
                    searchResult.add(bean);
                }
            }

            view.onSearchTeacherListSuccess(searchResult);
        }
    }

    /**
     * 转让班级
     *
     * @param classId      班级ID
     * @param teacherIds   老师id
     * @param verifyNumber 验证码
     */
    public void transferClass(String classId, final String teacherIds, final String verifyNumber) {
        // A missing teacher id is rejected before the request. The verification code is not
        // checked here.
        if (TextUtils.isEmpty(teacherIds)) {
            view.onFailed("请先选择要转让的老师");
            return;
        }

        // The current user's phone number is sent together with the code, the class id and the
        // teacher ids.
        request(RetrofitClient.obtainTeacherApi().transferClass(classId, teacherIds, verifyNumber, UserDataHelper.getPhone()), new ApiCallback<BaseBean>() {
            @Override
            public void onError(int requestCode, String errorMessage, BaseBean errorDetail) {
                // The server's message goes to the view instead of the base error handling.
                view.onGetTransferClassFail(errorMessage);
            }

            @Override
            public void onSuccess(int code, BaseBean data) {
                view.onTransferClassSuccess("转让班级成功");
            }
        });
    }
}
