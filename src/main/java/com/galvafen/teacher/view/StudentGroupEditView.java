/*
 * Defines callbacks for editing a student group: the list of students to choose from, and
 * data-free signals for a successful save or delete.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.StudentBean;

import java.util.List;

public interface StudentGroupEditView extends BaseView{

    void onGetSelectStudentList(List<StudentBean> studentList);

    void onSaveGroupSuccess();

    void onDeleteGroupSuccess();
}
