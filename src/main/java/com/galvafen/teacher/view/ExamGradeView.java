/*
 * Callbacks, extending BaseView, for exam-room page entries with a boolean flag, a finished
 * signal, and a grade list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClazzInfoBean;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ExamGradeView extends BaseView {

    void findExamList(List<ExamRoomBean.Data.PageContents> examList, boolean haveMode);

    void findExamListFinish();

    /**
     * Grades and a separate KeyValue subject list arrive in one call, so both can be filled at
     * once.
     */
    void onGetGradeListSuccess(List<ClazzInfoBean.Data.GradeList> data, List<KeyValue> subjectList);
}
