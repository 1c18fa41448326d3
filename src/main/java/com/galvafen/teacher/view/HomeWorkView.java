/*
 * Callbacks declaring the same three methods as HomeWorkReportView: a homework list with an
 * addMoreFooter flag, a finished signal, and one person's report.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.HomeWorkListBean;
import com.galvafen.teacher.core.model.bean.PersonReportBean;

import java.util.List;

public interface HomeWorkView extends BaseView {

    void onGetHomeWorkListBean(List<HomeWorkListBean.Data.HomeWorkList> homeWorkLists,boolean addMoreFooter);

    void onGetHomeWorkListFinish();

    void onGetPersonalReportSuccess(PersonReportBean.Data reportData);
}
