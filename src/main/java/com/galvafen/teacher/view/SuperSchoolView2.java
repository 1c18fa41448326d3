/*
 * Defines callbacks that deliver one page of schools with a flag marking the last page, plus a
 * separate finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamRoomSchoolBean;

import java.util.List;

public interface SuperSchoolView2 extends BaseView{

    void onGetSuperSchool(List<ExamRoomSchoolBean.Data.PageContents> schoolList, boolean isLastPager);

    void onGetSuperSchoolListFinished();
}
