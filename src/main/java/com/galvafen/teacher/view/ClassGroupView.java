/*
 * Callbacks, extending BaseView, that deliver group students with a next id, class data,
 * grade-class groups and the result of arranging a task.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;

import java.util.List;

public interface ClassGroupView extends BaseView {

    void onGetGroupStudentList(List<GroupStudentBean.DataBean> dataList, String defNextId);

    void onGetClassDataListSuccess(List<ClassData> classDataList);

    /**
     * The class ids arrive as one String, so any splitting into separate ids is left to the
     * implementer.
     */
    void onArrangeTaskSuccess(String classIds);

    void onGradeClassListSuccess(List<GradeClassGroupBean.GradeClassGroupData> list);
}
