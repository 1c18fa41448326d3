/*
 * Removes one student from a class by sending their id, wrapped in a one-element JSON array, to
 * the server. A missing id is reported to RemoveStudentView, and success is reported after the
 * server replies.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.view.RemoveStudentView;

import java.util.ArrayList;
import java.util.List;

public class StudentRemovePresenter extends BasePresenter<RemoveStudentView> {
    public StudentRemovePresenter(RemoveStudentView view) {
        super(view);
    }

    public void removeStudent(String studentId) {
        // A null or empty id is rejected before anything is sent.
        if (TextUtils.isEmpty(studentId)) {
            view.onFailed("考生ID缺失，请重试");
            return;
        }

        try {
            List<String> ids = new ArrayList<>();
            ids.add(studentId);

            // For example, the id "42" becomes the JSON text ["42"], a list format that here holds
            // one id.
            String params = new Gson().toJson(ids);

            request(RetrofitClient.getTeacherLogApiInitialized().leaveExamineeClass(params), new ApiCallback<BaseBean>() {
                @Override
                public void onSuccess(int code, BaseBean data) {
                    view.onRemoveStudentSuccess();
                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, and the view
            // gets no failure call.
            e.printStackTrace();
        }
    }
}
