/*
 * Defines callbacks that deliver FragmentPager entries for grades and classes, plus a separate
 * data-free finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public interface GradeClassPickerView extends BaseView{

    void onGetGradeClass(List<FragmentPager> fragmentPagerList);

    void onGetGradeClassFinished();
}
