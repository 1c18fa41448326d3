/*
 * Callbacks, extending BaseView, for a list of GradeDataBean grades and a list of TeachingBean
 * module entries.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.TeachingBean;

import java.util.List;

public interface GradeTeachingView extends BaseView {

    void onGetGradeListSuccess(List<GradeDataBean> grades);

    void onGetTeachingModuleSuccess(List<TeachingBean.DataBean> modules);
}
