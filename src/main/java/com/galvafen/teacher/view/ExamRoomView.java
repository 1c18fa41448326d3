/*
 * Callbacks, extending BaseView, that deliver exam-room page entries with a haveMore flag and a
 * finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamRoomBean;

import java.util.List;

public interface ExamRoomView extends BaseView {

    void findExamList(List<ExamRoomBean.Data.PageContents> examList, boolean haveMore);

    void findExamListFinish();
}
