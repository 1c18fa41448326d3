/*
 * Callbacks, extending BaseView, for assigning tasks: class students, task data with loading and
 * hint, group students, other classes, class data, modules, grade classes, school grades, and the
 * arrange result.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ArrangeSuccessBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.TaskData;

import java.util.List;

public interface TaskAssignView extends BaseView {

    /**
     * Students arrive with an OtherClassData entry, a question type id and a haveMore flag, so one
     * call carries a page together with its context.
     */
    void onGetUsersSuccess(List<StudentBean> studentList, OtherClassBean.OtherClassData classData, int questionTypeId, boolean haveMore);

    void onGetTaskDataListIng();

    void onGetTaskDataListSuccess(List<TaskData> taskDataList, String hintMessage);

    void onGetGroupStudentList(List<GroupStudentBean.DataBean> dataList, String hintMessage);

    void onGetOtherClasses(List<OtherClassBean.OtherClassData> otherClasses);

    void onGetClassDataListSuccess(List<ClassData> classDataList);

    /**
     * Unlike ClassGroupView, the arrange result here is an ArrangeSuccessData object rather than a
     * String of class ids.
     */
    void onArrangeTaskSuccess(ArrangeSuccessBean.ArrangeSuccessData data);

    void onGetModuleList(List<ModuleDataBean.ModuleData> moduleList);

    void onGradeClassListSuccess(List<GradeClassGroupBean.GradeClassGroupData> gradeClasses);

    void onGetGradeBuSchool(List<KeyValue> gradeList);
}
