/*
 * Callbacks for class management: a year list with a default position, a failure message, a grade
 * update result carrying class, school and section ids, and a removed class id.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ClassManageView extends BaseView {

    void onGetYearSuccess(List<KeyValue> years,int defaultPos);

    void onFail(String msg);

    void onGradeUpdateSuccess(String gradeName, String classId, String schoolId,String section);

    void onRemoveClassSuccess(String id);

}
