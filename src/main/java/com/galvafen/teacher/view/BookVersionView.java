/*
 * Callbacks, on top of BaseView, that deliver a grade list with the selected grade and term, and a
 * book list paired with a hint message.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;

import java.util.List;

public interface BookVersionView extends BaseView {

    void onGetBookVersion(List<GradeDataBean> gradeList, String grade, String term);

    void onGetBookListSuccess(List<PaperModuleBean.PaperModuleData.PaperModuleListBean> bookList, String hintMessage);
}
