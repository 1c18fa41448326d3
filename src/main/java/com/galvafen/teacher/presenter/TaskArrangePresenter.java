/*
 * Drives a teacher's assignment screen. It checks the chosen time window and the class, student or
 * group selection, packs the queued tasks into item beans, serializes them with Gson and submits
 * them through RetrofitClient. On success it clears the locally stored drafts and reports to the
 * TaskAssignView. The loader methods fetch modules, classes, grade groups and students and hand
 * the results to the view. Selection state is not kept here: it lives in the bean lists the caller
 * passes in, which several methods read or flip in place. In the two arrange methods every failed
 * check calls view.onFailed and returns early, so no request is sent.
 */
package com.galvafen.teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ArrangeSuccessBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.ClassUserBean;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.core.model.bean.HomeworkInfo;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.bean.WinterTaskListDetailsBean;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.TaskAssignView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Declares no fields of its own; each call works on the view inherited from BasePresenter and on
 * the lists passed in.
 */
public class TaskArrangePresenter extends BasePresenter<TaskAssignView> {

    public TaskArrangePresenter(TaskAssignView view) {
        super(view);
    }

    /**
     * Submits a timed exam to the classes ticked in otherClassList. Times arrive as yyyy-MM-dd
     * HH:mm and get ":00" appended before sending; publicTime is only extended when present. All
     * tasks are merged into a single item: the first task creates it and each later one appends
     * its id. For example, question ids q1, q2 and q3 give paperQuestionIds "q1,q2,q3".
     */
    public void arrangeTimedTask(String dateStart, String dateEnd, String minFinishRate, String name, String answerTimes, String toPublic, String publicTime, String expireRedo, String classIds, List<TaskData> dataList, List<OtherClassBean.OtherClassData> otherClassList) {
        // A difference of zero or more between start and end, as DateUtils measures it with the
        // minute pattern, rejects the request.
        int differMinute1 = DateUtils.diffBetween("yyyy-MM-dd HH:mm", dateStart, dateEnd);
        if (differMinute1 >= 0) {
            view.onFailed("开始时间必须小于结束时间");
            return;
        }

        long currentMillis = System.currentTimeMillis();
        String currentDate = DateUtils.formatDateWithPattern(new Date(currentMillis), "yyyy-MM-dd HH:mm");
        // The end is compared with the current time, formatted with the same minute pattern so
        // both strings parse alike; a result of zero or below rejects the request.
        int differMinute2 = DateUtils.diffBetween("yyyy-MM-dd HH:mm", dateEnd, currentDate);
        if (differMinute2 <= 0) {
            view.onFailed("结束时间必须大于当前时间");
            return;
        }
        // The seconds suffix is added only after the checks above, which parse the values with the
        // minute-only pattern.
        dateStart = dateStart + ":00";
        dateEnd = dateEnd + ":00";
        if (!TextUtils.isEmpty(publicTime)) {
            publicTime = publicTime + ":00";
        }
        // Collects the ids of ticked classes as a comma list. For example, selected ids 11 and 12
        // give "11,12," before the trailing comma is cut below.
        StringBuilder builder = new StringBuilder();
        if (ListUtils.isNotEmpty(otherClassList)) {
            for (OtherClassBean.OtherClassData data : otherClassList) {
                if (data.isSelect()) {
                    builder.append(data.getClassId());
                    builder.append(",");
                }
            }
        }
        // An empty builder means no class was ticked, so the trailing-comma delete only runs when
        // there is a comma to remove.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        } else {
            view.onFailed("请选择要布置的班级");
            return;
        }
        List<HomeworkInfo.ItemListBean> itemListBeanList = new ArrayList<>();
        // Fields set on itemListBean here only survive for the first task; for later tasks the
        // bean is dropped and only its id is appended to the first entry.
        for (TaskData data : dataList) {
            HomeworkInfo.ItemListBean itemListBean = new HomeworkInfo.ItemListBean();
            // Tasks whose flag equals the flag mapped from type "7" are identified by their group
            // id, all others by their question id; the same choice repeats in the append and
            // create branches below.
            if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                itemListBean.setToPublic(toPublic);
                if (!TextUtils.isEmpty(publicTime)) {
                    itemListBean.setPublicTime(publicTime);
                }
                itemListBean.setPaperQuestionIds(data.getGroupId());
            } else {
                itemListBean.setPaperQuestionIds(data.getQuestionId());
                itemListBean.setToPublic(toPublic);
                if (!TextUtils.isEmpty(publicTime)) {
                    itemListBean.setPublicTime(publicTime);
                }
            }
            // Once the single entry exists, each further task only extends its comma-separated id
            // list.
            if (ListUtils.isNotEmpty(itemListBeanList)) {
                HomeworkInfo.ItemListBean listBean = itemListBeanList.get(0);
                if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                    String paperQuestionIds = listBean.getPaperQuestionIds();
                    paperQuestionIds = paperQuestionIds + "," + data.getGroupId();
                    listBean.setPaperQuestionIds(paperQuestionIds);
                } else {
                    String paperQuestionIds = listBean.getPaperQuestionIds();
                    paperQuestionIds = paperQuestionIds + "," + data.getQuestionId();
                    listBean.setPaperQuestionIds(paperQuestionIds);
                }
            } else {
                itemListBean.setFlag(data.getFlag());
                itemListBean.setType("限时模考");
                itemListBean.setName(name);
                if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                    itemListBean.setPaperQuestionIds(data.getGroupId());
                } else {
                    itemListBean.setPaperQuestionIds(data.getQuestionId());
                }
                itemListBeanList.add(itemListBean);
            }
        }
        // The item list is sent as a JSON string, while the joined class ids and the caller's
        // classIds go as separate arguments together with the current user id.
        request(RetrofitClient.getTeacherLogApiInitialized().arrangeTimedExam(dateStart, dateEnd, minFinishRate, new Gson().toJson(itemListBeanList), name, answerTimes, expireRedo, builder.toString(), classIds, UserDataHelper.getUserId()), new ApiCallback<ArrangeSuccessBean>() {
            @Override
            public void onError(int code, String message, ArrangeSuccessBean result) {
                super.onError(code, message, result);
            }

            @Override
            public void onSuccess(int code, ArrangeSuccessBean result) {
                // On success the local drafts and write details of category "2" are deleted before
                // the view gets the result.
                TaskDataHelper.deleteByCategory("2");
                WriteDetailDataHelper.deleteByCategory("2");
                view.onArrangeTaskSuccess(result.getData());
            }
        });
    }

    /**
     * Builds and submits a homework package. category picks how recipients are read: "1" from
     * classList, "4" from otherClassList, "2" as per-class student lists, and any other value from
     * grade class groups and individually ticked students. Each task in dataList becomes its own
     * item, except that under category "2" all tasks collapse into one item as in
     * arrangeTimedTask. Category "2" goes to arrangeStudentHomework, the rest to arrangeHomework.
     */
    public void arrangeHomework(Context context, List<TaskData> dataList, List<ClassData> classList, List<GradeClassGroupBean.GradeClassGroupData> gradeClassGroupList, List<OtherClassBean.OtherClassData> otherClassList, String dateStart, String dateEnd,
                                String minFinishRate, String answerTimes, String expireRedo, String toPublic, String publicTime, String name, String category, String schoolId,
                                String gradeTypeId, String teacherNotifyMsg, String teacherNotifyMsgOfStudent) {
        int differMinute1 = DateUtils.diffBetween("yyyy-MM-dd HH:mm", dateStart, dateEnd);
        if (differMinute1 >= 0) {
            view.onFailed("开始时间必须小于结束时间");
            return;
        }

        long currentMillis = System.currentTimeMillis();
        String currentDate = DateUtils.formatDateWithPattern(new Date(currentMillis), "yyyy-MM-dd HH:mm");
        int differMinute2 = DateUtils.diffBetween("yyyy-MM-dd HH:mm", dateEnd, currentDate);
        if (differMinute2 <= 0) {
            view.onFailed("结束时间必须大于当前时间");
            return;
        }
        HomeworkInfo homeworkInfo = new HomeworkInfo();
        // category "4" is submitted as category "1"
        String submitCategory = "1";
        // test gathers the joined class ids for categories "1" and "4"; virtualGroupBeans is only
        // filled in the last branch.
        StringBuilder test = null;
        List<HomeworkInfo.VirtualGroupBean> virtualGroupBeans;
        if ("1".equals(category)) {
            test = new StringBuilder();
            if (ListUtils.isNotEmpty(classList)) {
                for (ClassData data : classList) {
                    if (data.getSelect()) {
                        test.append(data.getId());
                        test.append(",");
                    }
                }
                // An empty builder here means the list held classes but none was ticked. Checking
                // it first keeps the delete below from running on an empty builder, where a
                // negative start index would throw.
                if (TextUtils.isEmpty(test.toString())) {
                    view.onFailed("请选择要布置的班级");
                    return;
                }
                test.delete(test.length() - 1, test.length());
                homeworkInfo.setClazzId(test.toString());
            } else {
                view.onFailed("请选择要布置的班级");
                return;
            }
            submitCategory = category;
        } else if ("4".equals(category)) {
            test = new StringBuilder();
            if (ListUtils.isNotEmpty(otherClassList)) {
                for (OtherClassBean.OtherClassData data : otherClassList) {
                    if (data.isSelect()) {
                        test.append(data.getClassId());
                        test.append(",");
                    }
                }
                if (TextUtils.isEmpty(test.toString())) {
                    view.onFailed("请选择要布置的班级");
                    return;
                }
                test.delete(test.length() - 1, test.length());
                homeworkInfo.setClazzId(test.toString());
            } else {
                view.onFailed("请选择要布置的班级");
                return;
            }
        } else if ("2".equals(category)) {
            // For category "2" each class with a non-empty user list becomes one UserListBean
            // holding its class id and its user ids joined by commas. For example, users u1 and u2
            // give "u1,u2". Classes with no users are skipped, which also keeps the trailing-comma
            // delete from reaching an empty builder.
            List<HomeworkInfo.UserListBean> userList = new ArrayList<>();
            if (ListUtils.isNotEmpty(otherClassList)) {
                for (OtherClassBean.OtherClassData data : otherClassList) {
                    List<String> dataUserList = data.getUserList();
                    if (ListUtils.isNotEmpty(dataUserList)) {
                        HomeworkInfo.UserListBean userListBean = new HomeworkInfo.UserListBean();
                        String classId = data.getClassId();
                        userListBean.setClazzId(classId);
                        StringBuilder userIds = new StringBuilder();
                        for (String userId : dataUserList) {
                            userIds.append(userId);
                            userIds.append(",");
                        }
                        userIds.delete(userIds.length() - 1, userIds.length());
                        userListBean.setUserIds(userIds.toString());
                        userList.add(userListBean);
                    }
                }
            }
            homeworkInfo.setSchoolId(schoolId);
            homeworkInfo.setGradeTypeId(gradeTypeId);
            if (ListUtils.isNotEmpty(userList)) {
                homeworkInfo.setUserList(userList);
            } else {
                view.onFailed("请选择要布置的学生");
                return;
            }
            submitCategory = category;
        } else {
            // The default branch reads grade class groups. Ticked student groups add their ids to
            // userGroupIdStr, and the ticked students of a class form one VirtualGroupBean for
            // that class.
            StringBuilder userGroupIdStr = new StringBuilder();
            StringBuilder clazzId = new StringBuilder();
            virtualGroupBeans = new ArrayList<>();
            if (ListUtils.isNotEmpty(gradeClassGroupList)) {
                for (GradeClassGroupBean.GradeClassGroupData data : gradeClassGroupList) {
                    // hasId lets each class id enter clazzId once, even when both groups and
                    // students of it are ticked. For example, class c1 with two ticked groups and
                    // one ticked student still adds "c1," only once.
                    boolean hasId = false;
                    String id = data.getId();
                    List<StudentGroupBean> groupList = data.getUserGroupList();
                    if (ListUtils.isNotEmpty(groupList)) {
                        for (StudentGroupBean studentGroupBean : groupList) {
                            if (studentGroupBean.isSelect()) {
                                String userGroupId = studentGroupBean.getId();
                                userGroupIdStr.append(userGroupId);
                                userGroupIdStr.append(",");
                                if (!hasId) {
                                    clazzId.append(id);
                                    clazzId.append(",");
                                    hasId = true;
                                }
                            }
                        }
                    }
                    List<GradeClassGroupBean.StudentData> userList = data.getUserList();
                    if (ListUtils.isNotEmpty(userList)) {
                        List<String> selectedStudent = new ArrayList<>();
                        for (GradeClassGroupBean.StudentData student : userList) {
                            if (student.isSelect()) {
                                String studentId = student.getId();
                                selectedStudent.add(studentId);
                                if (!hasId) {
                                    clazzId.append(data.getId());
                                    clazzId.append(",");
                                    hasId = true;
                                }
                            }
                        }
                        if (ListUtils.isNotEmpty(selectedStudent)) {
                            HomeworkInfo.VirtualGroupBean virtualGroupBean = new HomeworkInfo.VirtualGroupBean();
                            virtualGroupBean.setStudentIds(selectedStudent);
                            virtualGroupBean.setClazzId(id);
                            virtualGroupBeans.add(virtualGroupBean);
                        }
                    }
                }
            }
            // Passing this check guarantees at least one class id was appended, because every
            // ticked group or student also records its class. The delete on clazzId below
            // therefore always has a comma to remove.
            if (TextUtils.isEmpty(userGroupIdStr) && ListUtils.isEmpty(virtualGroupBeans)) {
                view.onFailed("请先选择分组或选择学生");
                return;
            }
            clazzId.delete(clazzId.length() - 1, clazzId.length());
            homeworkInfo.setClazzId(clazzId.toString());
            // User group ids are only sent when some group was ticked; a selection made only of
            // students leaves the field unset.
            if (userGroupIdStr.length() > 0) {
                userGroupIdStr.delete(userGroupIdStr.length() - 1, userGroupIdStr.length());
                homeworkInfo.setUserGroupIds(userGroupIdStr.toString());
            }
            if (ListUtils.isNotEmpty(virtualGroupBeans)) {
                homeworkInfo.setVirtualGroups(virtualGroupBeans);
            }
            submitCategory = category;
        }
        // A second start/end comparison with the arguments swapped; zero or a negative result
        // rejects the request.
        int differMinute3 = DateUtils.diffBetween("yyyy-MM-dd HH:mm", dateEnd, dateStart);
        if (differMinute3 == 0 || differMinute3 < 0) {
            view.onFailed("结束时间必须大于开始时间");
            return;
        }
        // The name check comes after the recipient checks, so an unnamed package with no
        // recipients reports the recipient error first.
        if (TextUtils.isEmpty(name)) {
            view.onFailed("作业包名称不能为空");
            return;
        }
        // Each task's module id is always set. The ids then depend on the task flag, the category
        // and, for type-"7" flags outside category "2", the task's write type.
        List<HomeworkInfo.ItemListBean> itemListBeanList = new ArrayList<>();
        for (TaskData data : dataList) {
            HomeworkInfo.ItemListBean itemListBean = new HomeworkInfo.ItemListBean();
            itemListBean.setModuleId(data.getTestModuleId());
            if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                // Under category "2" a type-"7" task uses its group id as the question ids and
                // carries the publish settings; other categories branch on write type.
                if ("2".equals(category)) {
                    itemListBean.setToPublic(toPublic);
                    if (!TextUtils.isEmpty(publicTime)) {
                        itemListBean.setPublicTime(publicTime + ":00");
                    }
                    itemListBean.setPaperQuestionIds(data.getGroupId());
                } else {
                    // With write type "2" the group id serves as both paperQuestionIds and
                    // paperGroupId.
                    if ("2".equals(data.getWriteType())) {
                        if (!TextUtils.isEmpty(publicTime)) {
                            itemListBean.setPublicTime(publicTime + ":00");
                        }
                        itemListBean.setPaperQuestionIds(data.getGroupId());
                        itemListBean.setPaperGroupId(data.getGroupId());
                    } else {
                        // Otherwise paperQuestionIds holds a JSON array of WriteListBean. Entries
                        // with an empty lib list are dropped and the rest are serialized again.
                        // For example, three entries of which one has no libs send a two-entry
                        // array.
                        try {
                            String paperIds = data.getPaperQuestionIds();
                            Gson gson = new Gson();
                            List<HomeworkInfo.WriteListBean> writeListBeans = gson.fromJson(paperIds, new TypeToken<List<HomeworkInfo.WriteListBean>>() {
                            }.getType());
                            if (ListUtils.isNotEmpty(writeListBeans)) {
                                List<HomeworkInfo.WriteListBean> tempList = new ArrayList<>();
                                for (HomeworkInfo.WriteListBean write : writeListBeans) {
                                    if (ListUtils.isNotEmpty(write.getLibList())) {
                                        tempList.add(write);
                                    }
                                }
                                if (tempList.size() != 0) {
                                    String writeList = gson.toJson(tempList);
                                    itemListBean.setPaperQuestionIds(writeList);
                                    itemListBean.setTotalScore(data.getTotalScore());
                                } else {
                                    // continue skips the rest of the loop body. A task with no
                                    // usable write entries, or whose JSON fails to parse,
                                    // therefore adds no item to the package.
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                }
            } else {
                // For the flags mapped from types "6" and "8" the group id comes from
                // questionSmallId. Other flags use the question id, except under category "2",
                // where no group id is set.
                if (HomeworkTaskUtils.mapTypeToFlag("6").equals(data.getFlag())
                        || HomeworkTaskUtils.mapTypeToFlag("8").equals(data.getFlag())) {
                    itemListBean.setPaperGroupId(data.getQuestionSmallId());
                } else {
                    if (!"2".equals(category)) {
                        itemListBean.setPaperGroupId(data.getQuestionId());
                    }
                }
                if ("2".equals(category)) {
                    itemListBean.setPaperQuestionIds(data.getQuestionId());
                    itemListBean.setToPublic(toPublic);
                    if (!TextUtils.isEmpty(publicTime)) {
                        itemListBean.setPublicTime(publicTime + ":00");
                    }
                } else {
                    itemListBean.setPaperQuestionIds(data.getPaperQuestionIds());
                }
                // Exam types are joined with commas, so types A and B give "A,B". The list is
                // non-empty here, so the delete always removes a comma.
                List<TaskTypeData> typeList = data.getTypeList();
                if (ListUtils.isNotEmpty(typeList)) {
                    StringBuilder examType = new StringBuilder();
                    for (TaskTypeData examTypeData : typeList) {
                        examType.append(examTypeData.getExamType());
                        examType.append(",");
                    }
                    examType.delete(examType.length() - 1, examType.length());
                    itemListBean.setTypeList(examType.toString());
                }
            }
            // Under category "2" items merge as in arrangeTimedTask. The first task creates the
            // single item with the package name and the suffixed dates, and each later task
            // appends its group or question id to it.
            if ("2".equals(category)) {
                if (ListUtils.isNotEmpty(itemListBeanList)) {
                    HomeworkInfo.ItemListBean listBean = itemListBeanList.get(0);
                    if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                        String paperQuestionIds = listBean.getPaperQuestionIds();
                        paperQuestionIds = paperQuestionIds + "," + data.getGroupId();
                        listBean.setPaperQuestionIds(paperQuestionIds);
                    } else {
                        String paperQuestionIds = listBean.getPaperQuestionIds();
                        paperQuestionIds = paperQuestionIds + "," + data.getQuestionId();
                        listBean.setPaperQuestionIds(paperQuestionIds);
                    }
                } else {
                    itemListBean.setFlag(data.getFlag());
                    itemListBean.setType("限时模考");
                    itemListBean.setName(name);
                    itemListBean.setDateStart(dateStart + ":00");
                    itemListBean.setDateEnd(dateEnd + ":00");
                    if (HomeworkTaskUtils.mapTypeToFlag("7").equals(data.getFlag())) {
                        itemListBean.setPaperQuestionIds(data.getGroupId());
                    } else {
                        itemListBean.setPaperQuestionIds(data.getQuestionId());
                    }
                    itemListBeanList.add(itemListBean);
                }
            } else {
                // Outside category "2" every task that reaches this point becomes its own item,
                // named after its question, typed by its module path and sharing the package
                // dates.
                itemListBean.setFlag(data.getFlag());
                itemListBean.setType(data.getModulePath());
                itemListBean.setName(data.getQuestionName());
                itemListBean.setDateStart(dateStart + ":00");
                itemListBean.setDateEnd(dateEnd + ":00");
                itemListBeanList.add(itemListBean);
            }

        }
        // The auth token travels inside the JSON payload as sessionId.
        homeworkInfo.setSessionId(UserDataHelper.getAuthToken());
        homeworkInfo.setItemList(itemListBeanList);
        homeworkInfo.setDateStart(dateStart + ":00");
        homeworkInfo.setDateEnd(dateEnd + ":00");
        homeworkInfo.setCategory(submitCategory);
        homeworkInfo.setMinFinishRate(minFinishRate);
        homeworkInfo.setAnswerTimes(answerTimes);
        homeworkInfo.setExpireRedo(expireRedo);
        homeworkInfo.setToPublic(toPublic);
        if (!TextUtils.isEmpty(publicTime)) {
            homeworkInfo.setPublicTime(publicTime + ":00");
        }
        // Status follows the start time: a positive diffFromNow result gives "0", and zero or less
        // gives "1".
        int differMinute = DateUtils.diffFromNow(dateStart + ":00");
        if (differMinute > 0) {
            homeworkInfo.setStatus("0");
        } else {
            homeworkInfo.setStatus("1");
        }
        homeworkInfo.setName(name);
        homeworkInfo.setTeacherNotifyMsg(teacherNotifyMsg);
        homeworkInfo.setTeacherNotifyMsgOfStudent(teacherNotifyMsgOfStudent);
        Gson gson = new Gson();
        // info must be produced before the session id is cleared, or the request body would go
        // without it; afterwards the homeworkInfo object itself holds a null session id.
        String info = gson.toJson(homeworkInfo);
        // the logged copy leaves out the session id
        homeworkInfo.setSessionId(null);
        Logger.i("info:" + gson.toJson(homeworkInfo));
        // Category "2" uses a separate endpoint and returns here, so each call sends at most one
        // request.
        if ("2".equals(category)) {
            request(RetrofitClient.obtainTeacherApi().arrangeStudentHomework(info), new ApiCallback<ArrangeSuccessBean>() {
                @Override
                public void onError(int code, String message, ArrangeSuccessBean result) {
                    super.onError(code, message, result);
                }

                @Override
                public void onSuccess(int code, ArrangeSuccessBean result) {
                    TaskDataHelper.deleteByCategory("2");
                    WriteDetailDataHelper.deleteByCategory("2");
                    view.onArrangeTaskSuccess(result.getData());
                }
            });
            return;
        }
        request(RetrofitClient.obtainTeacherApi().arrangeHomework(info), new ApiCallback<ArrangeSuccessBean>() {
            @Override
            public void onError(int code, String message, ArrangeSuccessBean result) {
                super.onError(code, message, result);
            }

            @Override
            public void onSuccess(int code, ArrangeSuccessBean result) {
                // Success on the general endpoint clears drafts of category "1" and write details
                // of categories "1" and "4".
                TaskDataHelper.deleteByCategory("1");
                WriteDetailDataHelper.deleteByCategory("1");
                WriteDetailDataHelper.deleteByCategory("4");
                view.onArrangeTaskSuccess(result.getData());
            }
        });
    }

    /**
     * Each call builds a new list of label/value pairs, so callers may change the result freely.
     */
    public List<KeyValue> getAnswerTimesOptions() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("允许重复作答", "1"));
        list.add(new KeyValue("只能做一次", "2"));
        return list;
    }

    public List<KeyValue> getPublishTypeOptions() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("完成后立即公布", "1"));
        list.add(new KeyValue("自定义公布", "2"));
        list.add(new KeyValue("作业截止后公布", "3"));
        return list;
    }

    /**
     * The values are not in ascending order: the custom-time entry carries "3" and sits before the
     * entry carrying "2", so options must be matched by value, not by position.
     */
    public List<KeyValue> getPublishTimeOptions() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("考完立即公布", "1"));
        list.add(new KeyValue("自定义公布时间", "3"));
        list.add(new KeyValue("暂不公布", "2"));
        return list;
    }

    /**
     * Lists "2" before "1", unlike the answer-times and finish-rate lists.
     */
    public List<KeyValue> getExpireRedoOptions() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("不允许过期补交", "2"));
        list.add(new KeyValue("允许过期补交", "1"));
        return list;
    }

    /**
     * Grades come synchronously from GradeUtil, so the view callback runs before this method
     * returns.
     */
    public void loadGradesBySchool(int section, String schoolId) {
        List<KeyValue> grades = GradeUtil.getGradeOptions(section, schoolId);
        view.onGetGradeBuSchool(grades);
    }

    /**
     * The module list is requested for the stored section. With no section, the user is told to
     * log in again and nothing is requested.
     */
    public void loadModules() {
        String modSection = UserDataHelper.getSection();
        if (TextUtils.isEmpty(modSection)) {
            view.onFailed("用户信息缺失，请重新登录");
            return;
        }
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getModuleList(modSection), new ApiCallback<ModuleDataBean>() {
            @Override
            public void onSuccess(int code, ModuleDataBean result) {
                view.onGetModuleList(result.getData());
            }
        });
    }

    /**
     * name is not part of the request; it is handed back unchanged alongside the students.
     */
    public void loadGroupStudents(String groupId, final String name) {
        requestWithOptions(true, true, RetrofitClient.obtainTeacherApi().getGroupStudents(groupId), new ApiCallback<GroupStudentBean>() {
            @Override
            public void onSuccess(int code, GroupStudentBean result) {
                view.onGetGroupStudentList(result.getData(), name);
            }
        });
    }

    /**
     * Returns silently, without onFailed, when either id is missing. gradeTypeId is only checked
     * here: the request sends null in its place, together with the name.
     */
    public void loadOtherClasses(String schoolId, String gradeTypeId, String name) {
        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(gradeTypeId)) {
            return;
        }
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getOtherClasses(schoolId, null, name), new ApiCallback<OtherClassBean>() {
            @Override
            public void onSuccess(int code, OtherClassBean result) {
                // Every returned class is marked selected before the view gets the list; a null or
                // empty list is passed on as it is.
                List<OtherClassBean.OtherClassData> list = result.getData();
                if (ListUtils.isNotEmpty(list)) {
                    for (OtherClassBean.OtherClassData data : list) {
                        data.setSelect(true);
                    }
                }
                view.onGetOtherClasses(list);
            }
        });
    }

    public List<KeyValue> getMinFinishRateOptions() {
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("不限制", "1"));
        list.add(new KeyValue("设置得分率", "2"));
        return list;
    }

    // unless isAll is set, at most 9 classes are returned
    public List<OtherClassBean.OtherClassData> getSelectedOtherClasses(List<OtherClassBean.OtherClassData> data, int category, boolean isAll) {
        // A class counts as chosen by its select flag when category is 1, and by a non-empty user
        // list otherwise, the same rule hasSelectedOtherClass uses. The cap check runs on every
        // pass, so with 12 chosen classes the loop stops as soon as the ninth is added.
        List<OtherClassBean.OtherClassData> tempData = new ArrayList<>();
        if (ListUtils.isNotEmpty(data)) {
            for (OtherClassBean.OtherClassData otherClassData : data) {
                if (1 == category) {
                    if (otherClassData.isSelect()) {
                        tempData.add(otherClassData);
                    }
                    if (!isAll && tempData.size() == 9) {
                        break;
                    }
                } else {
                    if (ListUtils.isNotEmpty(otherClassData.getUserList())) {
                        tempData.add(otherClassData);
                    }
                    if (!isAll && tempData.size() == 9) {
                        break;
                    }
                }
            }
        }
        return tempData;
    }

    /**
     * Passes isAll as true, so the count is not capped at nine.
     */
    public int countSelectedOtherClasses(List<OtherClassBean.OtherClassData> data, int category) {
        List<OtherClassBean.OtherClassData> tempData = getSelectedOtherClasses(data, category, true);
        return tempData.size();
    }

    /**
     * onGetTaskDataListIng is called before any loading starts. The class list is read from local
     * storage and sent at the end in both branches, so in the remote branch it may reach the view
     * before the task data.
     */
    public void loadTaskDataList(String category, String holidayHomeworkId) {
        view.onGetTaskDataListIng();
        if (!TextUtils.isEmpty(holidayHomeworkId)) {
            requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().getHolidayHomeworkDetails(holidayHomeworkId), new ApiCallback<WinterTaskListDetailsBean>() {
                @Override
                public void onSuccess(int code, WinterTaskListDetailsBean result) {
                    WinterTaskListDetailsBean.Data winterTaskListDetailsData = result.getData();
                    // Remote holiday items are converted to TaskData and saved through
                    // TaskDataHelper before the view is told, and the holiday name goes along with
                    // them.
                    List<TaskData> taskDataList = HomeworkTaskUtils.buildTasksFromHolidayItems(winterTaskListDetailsData.getHolidayHomeworkItemList());
                    TaskDataHelper.saveAll(taskDataList);
                    view.onGetTaskDataListSuccess(taskDataList, winterTaskListDetailsData.getHolidayHomeworkName());
                }
            });
        } else {
            List<TaskData> dataList = null;
            // Category "2" loads through loadByCategory; every other value, including null or
            // empty, goes through loadByCategoryOnly.
            if (!TextUtils.isEmpty(category) && "2".equals(category)) {
                dataList = TaskDataHelper.loadByCategory(category);
            } else {
                dataList = TaskDataHelper.loadByCategoryOnly(category);
            }
            view.onGetTaskDataListSuccess(dataList, null);
        }

        List<ClassData> classDataList = ClassDataHelper.loadAll();
        view.onGetClassDataListSuccess(classDataList);
    }

    /**
     * Fetches the class's students and ticks those whose id appears in data's user list. In
     * homework mode only the ticked students go to the view; otherwise the full roster goes, with
     * the ticks applied. A user id listed twice adds the same student twice to the homework list,
     * because each listed id is matched on its own.
     */
    public void loadClassUsers(OtherClassBean.OtherClassData data, int idx, boolean isHomework) {
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getClassUsers(data.getClassId()), new ApiCallback<ClassUserBean>() {
            @Override
            public void onSuccess(int code, ClassUserBean result) {
                List<StudentBean> students = result.getData();
                List<StudentBean> selectedData = new ArrayList<>();
                List<String> userList = data.getUserList();
                if (ListUtils.isNotEmpty(students) && ListUtils.isNotEmpty(userList)) {
                    for (String uid : userList) {
                        for (StudentBean k : students) {
                            if (uid.equals(k.getId())) {
                                k.setSelect(true);
                                if (isHomework) {
                                    selectedData.add(k);
                                }
                            }
                        }
                    }
                }
                if (isHomework) {
                    view.onGetUsersSuccess(selectedData, data, idx, isHomework);
                } else {
                    view.onGetUsersSuccess(students, data, idx, isHomework);
                }
            }
        });
    }

    /**
     * Sends the same grade-class-group request as loadGradeClassGroups but hands the result over
     * without merging, so earlier group choices are not carried over.
     */
    public void loadGradeClassList() {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGradeClassGroups("3", "1"), new ApiCallback<com.galvafen.teacher.core.model.bean.GradeClassGroupBean>() {
            @Override
            public void onSuccess(int code, com.galvafen.teacher.core.model.bean.GradeClassGroupBean result) {
                view.onGradeClassListSuccess(result.getData());
            }
        });
    }

    /**
     * Fetches fresh grade classes and copies groupIds and groupList from the entry of data with
     * the same id, so earlier choices survive a reload. Classes with no match in data keep the
     * server values.
     */
    public void loadGradeClassGroups(List<GradeClassGroupBean.GradeClassGroupData> data) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGradeClassGroups("3", "1"), new ApiCallback<GradeClassGroupBean>() {
            @Override
            public void onSuccess(int code, GradeClassGroupBean result) {
                List<GradeClassGroupBean.GradeClassGroupData> tempData = result.getData();
                if (ListUtils.isNotEmpty(tempData)) {
                    if (ListUtils.isNotEmpty(data)) {
                        for (GradeClassGroupBean.GradeClassGroupData t : tempData) {
                            for (GradeClassGroupBean.GradeClassGroupData s : data) {
                                if (t.getId().equals(s.getId())) {
                                    t.setGroupIds(s.getGroupIds());
                                    t.setGroupList(s.getGroupList());
                                    break;
                                }
                            }
                        }
                    }
                }
                view.onGradeClassListSuccess(tempData);
            }
        });
    }

    /**
     * Uses the same test as getSelectedOtherClasses and stops at the first match; an empty or null
     * list gives false.
     */
    public boolean hasSelectedOtherClass(List<OtherClassBean.OtherClassData> data, int category) {
        if (ListUtils.isNotEmpty(data)) {
            for (OtherClassBean.OtherClassData otherClassData : data) {
                if (1 == category) {
                    if (otherClassData.isSelect()) {
                        return true;
                    }
                } else {
                    if (ListUtils.isNotEmpty(otherClassData.getUserList())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Flips every class in place and returns the same list object, so the caller's list and the
     * result are one and the same; an empty or null list is returned unchanged.
     */
    public List<OtherClassBean.OtherClassData> setOtherClassesSelect(List<OtherClassBean.OtherClassData> data, boolean isSelect) {
        if (ListUtils.isNotEmpty(data)) {
            for (OtherClassBean.OtherClassData otherClassData : data) {
                otherClassData.setSelect(isSelect);
            }
        }
        return data;
    }

    /**
     * Does the same for ClassData, whose select flag the category "1" path in arrangeHomework
     * reads.
     */
    public List<ClassData> setClassesSelect(List<ClassData> data, boolean isSelect) {
        if (ListUtils.isNotEmpty(data)) {
            for (ClassData otherClassData : data) {
                otherClassData.setSelect(isSelect);
            }
        }
        return data;
    }
}
