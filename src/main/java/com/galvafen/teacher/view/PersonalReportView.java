/*
 * One BaseView callback that delivers the nested Data of a PersonalReportBean.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.PersonalReportBean;

public interface PersonalReportView extends BaseView {

    void onGetPersonalReportSuccess(PersonalReportBean.Data data);
}
