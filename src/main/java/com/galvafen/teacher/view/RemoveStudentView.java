/*
 * A single callback reporting that a student was removed.
 */
package com.galvafen.teacher.view;

public interface RemoveStudentView extends BaseView {

    void onRemoveStudentSuccess();
}
