/*
 * Callbacks, extending BaseView, that supply grade classes as FragmentPager items and a finished
 * signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public interface GradeClassView extends BaseView {

    void onGetGradeClass(List<FragmentPager> fragmentList);

    void onGetGradeClassFinished();
}
