/*
 * Callbacks for transferring a class: a message code sent, teacher lists from a find and from a
 * search, a success URL, and a failure message.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.TeacherBean;

import java.util.List;

public interface TeacherTransferView extends BaseView {

    void onGetTransferMsgCodeSuccess();

    void onFindTeacherListSuccess(List<TeacherBean.DataBean> teacherList);

    void onSearchTeacherListSuccess(List<TeacherBean.DataBean> teacherList);

    void onTransferClassSuccess(String url);

    void onGetTransferClassFail(final String error);
}
