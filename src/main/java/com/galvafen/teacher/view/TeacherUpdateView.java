/*
 * A single callback reporting that the teacher's details were updated.
 */
package com.galvafen.teacher.view;

public interface TeacherUpdateView extends BaseView {
    void onTeacherUpdate();
}
