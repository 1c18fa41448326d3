/*
 * Callbacks, extending BaseView, that deliver super-school results with a haveMore flag and a
 * finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.SchoolSuperBean;

import java.util.List;

public interface SuperSchoolView extends BaseView {

    void onGetSuperSchool(List<SchoolSuperBean.Data.Result> results, boolean haveMore);

    void onGetSuperSchoolListFinished();
}
