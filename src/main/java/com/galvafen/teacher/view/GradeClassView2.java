/*
 * Declares the same two callbacks as GradeClassPickerView: a FragmentPager list and a finished
 * signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public interface GradeClassView2 extends BaseView{

    void onGetGradeClass(List<FragmentPager> fragmentPagerList);

    void onGetGradeClassFinished();
}
