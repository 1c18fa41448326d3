/*
 * Callbacks, extending BaseView, for batch actions on students: a sorted student list, redo by
 * task id, urge, and a comment for one student id.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public interface StudentBatchView extends BaseView {

    void onSortSuccess(List<StudentBean> studentList);

    void onBatchRedoSuccess(String taskId);

    void onBatchUrgeSuccess();

    void onBatchComment(String comment, String studentId);
}
