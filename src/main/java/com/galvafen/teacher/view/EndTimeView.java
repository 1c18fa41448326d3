/*
 * One BaseView callback that reports a successful end-time update and carries no data.
 */
package com.galvafen.teacher.view;

public interface EndTimeView extends BaseView {

    void onUpdateEndTimeSuccess();
}
