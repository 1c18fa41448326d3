/*
 * Callbacks for a grade list request, with start, finish and failure signals around the ClassData
 * list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassData;

import java.util.List;

public interface GradeListView extends BaseView {

    void onGetGradeListSuccess(List<ClassData> gradeList);

    void onGetGradeStart();

    void onGetGradeFinish();

    void onGetGradeFail(String msg);
}
