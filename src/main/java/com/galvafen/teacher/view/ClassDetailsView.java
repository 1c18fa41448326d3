/*
 * Defines callbacks for class details: an in-progress signal, the loaded details, or a failure
 * message.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassDetailsBean;

public interface ClassDetailsView extends BaseView{

    void onGetClassDetailsing();

    void onGetClassDetailsSuccess(ClassDetailsBean.DataBean classDetails);

    void onGetClassDetailsFail(String errorMsg);
}
