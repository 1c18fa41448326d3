/*
 * Callbacks, extending BaseView, for exam data with a haveMore flag, a finished signal, and a
 * KeyValue grade list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamData;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ExamListView extends BaseView {

    void findExamList(List<ExamData> examList, boolean haveMore);

    void findExamListFinish();

    void onGetGradeListSuccess(List<KeyValue> gradeList);
}
