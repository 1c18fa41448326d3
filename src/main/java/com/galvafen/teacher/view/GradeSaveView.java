/*
 * Callbacks for saving a grade, giving the school id or a failure message, plus year and class
 * selection lists.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassSelectBean;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface GradeSaveView extends BaseView {

    void onGradeSaveSuccess(String schoolId);

    void onGradeSaveFail(String msg);

    void onGetYearSuccess(List<KeyValue> list);

    void getClassListSuccess(List<ClassSelectBean> list);
}
