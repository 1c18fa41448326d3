/*
 * Fetches one class's details for a given date and reports loading, failure or the payload to the
 * view.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ClassDetailsView;
import com.galvafen.teacher.core.model.bean.ClassDetailsBean;

import io.reactivex.Observable;

public class ClassDetailsPresenter extends BasePresenter<ClassDetailsView> {

    public ClassDetailsPresenter(ClassDetailsView view) {
        super(view);
    }

    /**
     * A missing class id fails at once, without a request. Otherwise the view is told loading has
     * started, and every failure path ends in onGetClassDetailsFail. No network and transport
     * failures pass an empty message, while a server error passes the server's message.
     */
    public void loadClassDetails(String classId, String classDate){
        if (TextUtils.isEmpty(classId)) {
            view.onGetClassDetailsFail("班级ID缺失");
            return;
        }

        view.onGetClassDetailsing();

        requestWithOptions(false,false, RetrofitClient.getTeacherLogApiInitialized().getClassDetails(classId, classDate, false), new ApiCallback<ClassDetailsBean>() {
            @Override
            public void onNoNetwork(int code) {
                view.onGetClassDetailsFail("");
            }

            @Override
            public void onFailure(int code, Observable observable, Throwable e) {
                view.onGetClassDetailsFail("");
            }

            @Override
            public void onError(int code, String msg, ClassDetailsBean data) {
                view.onGetClassDetailsFail(msg);
            }

            @Override
            public void onSuccess(int code, ClassDetailsBean data) {
                view.onGetClassDetailsSuccess(data.getData());
            }
        });
    }
}
