/*
 * Callbacks, extending BaseView, that deliver exam data with a haveMore flag and a finished
 * signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamData;

import java.util.List;

public interface ExamOverviewView extends BaseView {

    void findExamList(List<ExamData> allExams, boolean haveMore);

    void findExamListFinish();
}
