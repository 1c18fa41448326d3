/*
 * Callbacks, extending BaseView, for GradeSchoolData entries and for other-class data with a
 * haveMore flag.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.GradeSchoolBean;
import com.galvafen.teacher.core.model.bean.OtherClassBean;

import java.util.List;

public interface OtherClassView2 extends BaseView {

    void onGetGradeBuSchool(List<GradeSchoolBean.GradeSchoolData> dataList);

    void onGetOtherClasses(List<OtherClassBean.OtherClassData> dataList, boolean haveMore);
}
