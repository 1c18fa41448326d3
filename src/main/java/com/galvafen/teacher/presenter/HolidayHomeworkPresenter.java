/*
 * Gathers class, group and student selections and submits one batch holiday-homework assignment.
 * Class lists come either from local storage through ClassDataHelper or from the grade-class-group
 * endpoint. Selection flags on those beans are set by the view or by setAllClassSelect.
 * arrangeHomework then reads the flags according to the task type, builds comma-joined class and
 * group ids plus a JSON list of the selected students in each class, and posts them with the
 * JSON-encoded question bag ids. Validation failures stop before any request and are reported
 * through onFailed.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.core.model.bean.HolidayHomeworkBatchSaveBean;
import com.galvafen.teacher.core.model.bean.HomeworkInfo;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ClassGroupView;

import java.util.ArrayList;
import java.util.List;

public class HolidayHomeworkPresenter extends BasePresenter<ClassGroupView> {

    public HolidayHomeworkPresenter(ClassGroupView view) {
        super(view);
    }

    public void loadClassDataList() {
        List<ClassData> datas = ClassDataHelper.loadAll();
        view.onGetClassDataListSuccess(datas);
    }

    public void loadGradeClassList() {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGradeClassGroups("3", "1"),
                new ApiCallback<GradeClassGroupBean>() {
            @Override
            public void onSuccess(int code, GradeClassGroupBean gradeClassGroupBean) {
                view.onGradeClassListSuccess(gradeClassGroupBean.getData());
            }
        });
    }

    /**
     * Mutates each element in place and returns the same list reference; a null or empty list is
     * returned unchanged.
     */
    public List<ClassData> setAllClassSelect(List<ClassData> cadDatas, boolean select) {
        if (ListUtils.isNotEmpty(cadDatas)) {
            for (ClassData cadData : cadDatas) {
                cadData.setSelect(select);
            }
        }

        return cadDatas;
    }

    /**
     * classId is not sent in the request; it is only carried through to onGetGroupStudentList so
     * the view knows which class the returned students belong to.
     */
    public void loadGroupStudents(String groupId, final String classId) {
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().getGroupStudents(groupId),
                new ApiCallback<GroupStudentBean>() {
            @Override
            public void onSuccess(int code, GroupStudentBean groupStudentBean) {
                view.onGetGroupStudentList(groupStudentBean.getData(),classId);
            }
        });
    }

    /**
     * Validation comes first: a null or empty question bag list ends the call with onFailed, and
     * no request is made.
     */
    public void arrangeHomework(String bankTaskType,List<ClassData> classDatas,
                                List<GradeClassGroupBean.GradeClassGroupData> gradeClassGroupDatas,
                                List<OtherClassBean.OtherClassData> otherClassDatas,
                                List<String> questionBagIds) {
        if (ListUtils.isEmpty(questionBagIds)) {
            view.onFailed("没有选择作业包，请重新选择");
            return;
        }

        StringBuilder clazzIds = new StringBuilder();
        StringBuilder groupIds = new StringBuilder();
        String taskType = bankTaskType;
        List<HomeworkInfo.VirtualGroupBean> virtualGroupBeans = new ArrayList<>();

        // "1" reads the selected entries of classDatas. "3" reads selected groups and students
        // from gradeClassGroupDatas. "4" reads selected otherClassDatas but is submitted as type
        // "1". Any other value matches no case and sends empty class and group id strings.
        switch (bankTaskType) {
            case "1"://按班级布置传1，按班级按分组布置传3
                if (ListUtils.isNotEmpty(classDatas)) {
                    for (ClassData classData : classDatas) {
                        if (classData.getSelect()) {
                            clazzIds.append(classData.getId()).append(",");
                        }
                    }

                    // Every selected id is followed by a comma, so a non-empty builder always ends
                    // with one; trimming the last character turns "c1,c2," into "c1,c2".
                    if (TextUtils.isEmpty(clazzIds.toString())) {
                        view.onFailed("请选择要布置的班级");
                        return;
                    } else {
                        clazzIds.delete(clazzIds.length() - 1, clazzIds.length());
                    }
                } else {
                    view.onFailed("请选择要布置的班级");
                    return;
                }
                break;
            case "3":
                if (ListUtils.isNotEmpty(gradeClassGroupDatas)) {
                    for (GradeClassGroupBean.GradeClassGroupData gradeClassGroupData : gradeClassGroupDatas) {
                        // isSelectClass ensures a class id is added to clazzIds at most once,
                        // whether a selected group or a selected student triggers it.
                        String realClssId = gradeClassGroupData.getId();
                        boolean isSelectClass = false;
                        List<StudentGroupBean> groupBeans = gradeClassGroupData.getUserGroupList();
                        if (ListUtils.isNotEmpty(groupBeans)) {
                            for (StudentGroupBean groupBean : groupBeans) {
                                if (groupBean.isSelect()) {
                                    groupIds.append(groupBean.getId()).append(",");

                                    if (!isSelectClass) {
                                        clazzIds.append(gradeClassGroupData.getId()).append(",");
                                        isSelectClass = true;
                                    }

                                }
                            }
                        }

                        // The individually selected students of a class become one
                        // VirtualGroupBean holding their ids and the class id. A class with no
                        // selected students adds no entry.
                        List<GradeClassGroupBean.StudentData> students = gradeClassGroupData.getUserList();
                        if (ListUtils.isNotEmpty(students)) {
                            List<String> studentIds = new ArrayList<>();
                            for (GradeClassGroupBean.StudentData student : students) {
                                if (student.isSelect()) {
                                    studentIds.add(student.getId());
                                    if (!isSelectClass) {
                                        clazzIds.append(gradeClassGroupData.getId()).append(",");
                                        isSelectClass = true;
                                    }
                                }
                            }

                            if (ListUtils.isNotEmpty(studentIds)) {
                                HomeworkInfo.VirtualGroupBean virtualGroupBean = new HomeworkInfo.VirtualGroupBean();
                                virtualGroupBean.setStudentIds(studentIds);
                                virtualGroupBean.setClazzId(realClssId);
                                virtualGroupBeans.add(virtualGroupBean);
                            }
                        }
                    }
                }

                // The check passes when either a group or an individual student was selected. Only
                // groupIds needs a conditional trim, because it stays empty when only students
                // were picked.
                if (!TextUtils.isEmpty(groupIds) || ListUtils.isNotEmpty(virtualGroupBeans)) {
                    if (groupIds.length() > 0) {
                        groupIds.delete(groupIds.length() - 1, groupIds.length());
                    }
                } else {
                    view.onFailed("请先选择分组或选择学生");
                    return;
                }

                // Reaching this point means some group or student was selected, and that selection
                // also appended its class id. clazzIds is therefore non-empty, and this
                // unconditional trim always has a trailing comma to remove.
                clazzIds.delete(clazzIds.length() - 1, clazzIds.length());
                break;
            case "4":
                if (ListUtils.isNotEmpty(otherClassDatas)) {
                    for (OtherClassBean.OtherClassData otherClassData : otherClassDatas) {
                        if (otherClassData.isSelect()) {
                            clazzIds.append(otherClassData.getClassId()).append(",");
                        }
                    }

                    if (TextUtils.isEmpty(clazzIds.toString())) {
                        view.onFailed("请选择要布置的班级");
                        return;
                    } else {
                        clazzIds.delete(clazzIds.length() - 1, clazzIds.length());
                    }

                    // Other-class assignments go to the server with task type "1", the same value
                    // used for per-class assignment.
                    taskType = "1";
                } else {
                    view.onFailed("请选择要布置的班级");
                    return;
                }
        }

        // Question bag ids are sent as a JSON array string. The virtual groups are also serialized
        // as a JSON array, which is "[]" when no groups were built (every type except "3").
        String questionBagIdStr = new Gson().toJson(questionBagIds);
        String virtualGroupJson = new Gson().toJson(virtualGroupBeans);
        request(RetrofitClient.getTeacherLogApiInitialized()
                .saveHolidayHomeworkBatch(clazzIds.toString(), groupIds.toString(), taskType, UserDataHelper.getUserId(), questionBagIdStr, virtualGroupJson),
                new ApiCallback<HolidayHomeworkBatchSaveBean>() {
            @Override
            public void onSuccess(int code, HolidayHomeworkBatchSaveBean holidayHomeworkBatchSaveBean) {
                view.onArrangeTaskSuccess(holidayHomeworkBatchSaveBean.getData());
            }
        });
    }


}
