/*
 * Fetches the unfinished-student list, sends reminder requests, and builds the plain-text homework
 * and exam reports a teacher can share. The summary methods sort students into finished,
 * unfinished, low-score and high-score groups, writing the names into StringBuilders the caller
 * passes in. The report methods then read those same builders to assemble numbered sections, so
 * the builders must be filled, normally by a summary method, before buildTaskReport or
 * buildTaskDetailReport runs. Names in a group are joined with 、, and the summary methods trim
 * each builder's trailing separator before returning.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.model.bean.UnFinishedStudentBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.VersionName;
import com.galvafen.teacher.util.VersionSorter;
import com.galvafen.teacher.view.UnfinishedStudentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskReportPresenter extends BasePresenter<UnfinishedStudentView> {
    public TaskReportPresenter(UnfinishedStudentView view) {
        super(view);
    }

    /**
     * Passes the response's data object straight to the view. No error handler is overridden here,
     * so failures go through ApiCallback's own handling.
     */
    public void loadUnfinishedStudents(String taskPackId, String classId) {
        requestWithOptions(false, false,
                RetrofitClient.obtainTeacherApi().getUnfinishedStudentList(taskPackId, classId),
                new ApiCallback<UnFinishedStudentBean>() {
                    @Override
                    public void onSuccess(int code, UnFinishedStudentBean bean) {
                        view.onFindUnfinishedStudentList(bean.getData());
                    }
                }
        );
    }

    /**
     * Writes three labelled lines (name, start time, end time), with both times formatted by
     * DateUtils.formatDateTime, then appends the caller's student text unchanged. The start time
     * comes from the dateStart argument, while the end time comes from data.
     */
    public String buildExamHeader(UnFinishedStudentBean.Data data, String students, String dateStart) {
        StringBuilder sb = new StringBuilder();
        sb.append("考试名称：");
        sb.append(data.getName());
        sb.append("\n");
        sb.append("开始时间：");
        sb.append(DateUtils.formatDateTime(dateStart));
        sb.append("\n");
        sb.append("截止时间：");
        sb.append(DateUtils.formatDateTime(data.getDateEnd()));
        sb.append("\n");
        sb.append(students);
        return sb.toString();
    }

    /**
     * Empties the three builders and unfinishedIds, then refills them from the task pack detail.
     * Unfinished students are grouped by card state, low-score (flunk) students are listed with
     * their counts, and finished students are listed by name. Only the unfinished text is
     * returned; the finished and low-score text reach the caller through the builders.
     */
    public String buildStudentSummary(TaskBagDetailBean.TaskBagDetailData data,
                                      List<String> unfinishedIds,
                                      StringBuilder finishedBuilder,
                                      StringBuilder unfinishedBuilder,
                                      StringBuilder failBuilder,
                                      boolean onlyUnfinishedStudent) {
        StringBuilder sb = new StringBuilder();
        List<TaskBagDetailBean.TaskBagDetailData.Students> unfinishedStudents = data.getUnfinishedStudents();
        List<TaskBagDetailBean.TaskBagDetailData.Students> needRemindStudents = new ArrayList<>();
        // The builders are reused between calls, so they are cleared first; otherwise a second
        // call would append a second copy of every list.
        if (unfinishedBuilder.length() > 0) {
            unfinishedBuilder.delete(0, unfinishedBuilder.length());
        }
        if (finishedBuilder.length() > 0) {
            finishedBuilder.delete(0, finishedBuilder.length());
        }
        if (failBuilder.length() > 0) {
            failBuilder.delete(0, failBuilder.length());
        }
        unfinishedIds.clear();
        if (ListUtils.isNotEmpty(unfinishedStudents)) {
            List<TaskBagDetailBean.TaskBagDetailData.Students> unfinishedPaid = new ArrayList<>();
            List<TaskBagDetailBean.TaskBagDetailData.Students> unfinishedTrial = new ArrayList<>();
            List<TaskBagDetailBean.TaskBagDetailData.Students> unfinishedExpire = new ArrayList<>();
            // Expiry is checked first, so an expired student is listed as expired whatever the
            // paid flag says. Otherwise, paid == 1 means paid and any other value means trial.
            for (TaskBagDetailBean.TaskBagDetailData.Students student : unfinishedStudents) {
                unfinishedIds.add(student.getId());
                needRemindStudents.add(student);
                if (student.isExpired()) {
                    unfinishedExpire.add(student);
                } else if (student.getPaid() == 1) {
                    unfinishedPaid.add(student);
                } else {
                    unfinishedTrial.add(student);
                }
            }
            // Example: paid A with 2 left, trial B with 1, expired C with 3 produce, line by line,
            // the (1) heading, the paid subheading, A（2个未完成）, the trial subheading, B（1个未完成）, a
            // blank line, the (2) heading, then C（3个未完成）.
            if (!unfinishedPaid.isEmpty()) {
                unfinishedBuilder.append("(1) 学习卡未过期");
                unfinishedBuilder.append("\n");
                unfinishedBuilder.append("·付费用户");
                unfinishedBuilder.append("\n");
                for (TaskBagDetailBean.TaskBagDetailData.Students student : unfinishedPaid) {
                    unfinishedBuilder.append(student.getRealName());
                    unfinishedBuilder.append("（");
                    unfinishedBuilder.append(student.getUnfinishedCount());
                    unfinishedBuilder.append("个未完成）");
                    unfinishedBuilder.append("、");
                }
            }
            if (!unfinishedTrial.isEmpty()) {
                if (unfinishedPaid.isEmpty()) {
                    unfinishedBuilder.append("(1) 学习卡未过期");
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("·体验用户");
                    unfinishedBuilder.append("\n");
                } else {
                    // Removes the paid list's trailing 、 before the trial subheading starts on its
                    // own line.
                    unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("·体验用户");
                    unfinishedBuilder.append("\n");
                }
                for (TaskBagDetailBean.TaskBagDetailData.Students student : unfinishedTrial) {
                    unfinishedBuilder.append(student.getRealName());
                    unfinishedBuilder.append("（");
                    unfinishedBuilder.append(student.getUnfinishedCount());
                    unfinishedBuilder.append("个未完成）");
                    unfinishedBuilder.append("、");
                }
            }
            if (!unfinishedExpire.isEmpty()) {
                // The expired section is numbered (1) when nothing unexpired was written.
                // Otherwise it is numbered (2) and preceded by a blank line.
                if (unfinishedBuilder.length() == 0) {
                    unfinishedBuilder.append("(1) 学习卡已过期");
                    unfinishedBuilder.append("\n");
                } else {
                    unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("(2) 学习卡已过期");
                    unfinishedBuilder.append("\n");
                }
                for (TaskBagDetailBean.TaskBagDetailData.Students student : unfinishedExpire) {
                    unfinishedBuilder.append(student.getRealName());
                    unfinishedBuilder.append("（");
                    unfinishedBuilder.append(student.getUnfinishedCount());
                    unfinishedBuilder.append("个未完成）");
                    unfinishedBuilder.append("、");
                }
            }
            // Drops the final 、 left by whichever section was written last.
            if (unfinishedBuilder.length() > 0) {
                unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
            }
        }
        // Low-score students are written with their flunk count; this builder's trailing 、 is
        // trimmed only at the end of the method.
        List<TaskBagDetailBean.TaskBagDetailData.Students> failStudents = data.getFlunkStudents();
        if (ListUtils.isNotEmpty(failStudents)) {
            for (TaskBagDetailBean.TaskBagDetailData.Students student : failStudents) {
                failBuilder.append(student.getRealName());
                failBuilder.append("（");
                failBuilder.append(student.getFlunkCount());
                failBuilder.append("个待提升）");
                failBuilder.append("、");
            }
        }
        List<TaskBagDetailBean.TaskBagDetailData.Students> finishedStudents = data.getFinishedStudents();
        if (ListUtils.isNotEmpty(finishedStudents)) {
            for (TaskBagDetailBean.TaskBagDetailData.Students student : finishedStudents) {
                finishedBuilder.append(student.getRealName());
                finishedBuilder.append("、");
            }
        }
        if (finishedBuilder.length() > 0) {
            finishedBuilder.delete(finishedBuilder.length() - 1, finishedBuilder.length());
        }
        // In this mode the grouped text is discarded and rebuilt as bare names joined by 、, such
        // as "Tom、Ann", with no headings or counts. unfinishedIds keeps the ids collected above.
        if (onlyUnfinishedStudent) {
            unfinishedBuilder.delete(0, unfinishedBuilder.length());
            if (!ListUtils.isEmpty(unfinishedStudents)) {
                for (TaskBagDetailBean.TaskBagDetailData.Students student : unfinishedStudents) {
                    unfinishedBuilder.append(student.getRealName());
                    unfinishedBuilder.append("、");
                }
                unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
            }
        }
        if (unfinishedBuilder.length() > 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // The returned text is the unfinished block alone, or empty when no student is
            // unfinished.
            sb.append(unfinishedBuilder);
        }
        if (failBuilder.length() > 0) {
            failBuilder.delete(failBuilder.length() - 1, failBuilder.length());
        }
        return sb.toString();
    }

    /**
     * This method does not clear the builders or unfinishedIds, so callers must pass empty ones to
     * avoid duplicate names. A student with an active rate below 100 is unfinished and grouped by
     * card state as in buildStudentSummary, but listed by name only. Everyone else is finished;
     * among them, a score rate below 60 also goes to failBuilder, and 85 or above goes to
     * excellentBuilder. Returns the excellent names, then the unfinished block on a new line, or
     * an empty string when there are no students.
     */
    public String buildStudentStatusSummary(List<StudentBean> students,
                                            List<String> unfinishedIds,
                                            StringBuilder finishedBuilder,
                                            StringBuilder unfinishedBuilder,
                                            StringBuilder failBuilder,
                                            StringBuilder excellentBuilder) {
        StringBuilder sb = new StringBuilder();
        if (ListUtils.isNotEmpty(students)) {
            List<StudentBean> unfinishedPaid = new ArrayList<>();
            List<StudentBean> unfinishedTrial = new ArrayList<>();
            List<StudentBean> unfinishedExpire = new ArrayList<>();
            for (StudentBean bean : students) {
                // Falls back to the account name when the real name is empty.
                String name = TextUtils.isEmpty(bean.getRealName()) ? bean.getName() : bean.getRealName();
                double progress = bean.getActiveRate();
                double power = bean.getIndexScoreRate();
                // Example: activeRate 100 with indexScoreRate 70 goes only to the finished list,
                // and 100 with 90 also goes to excellent. 99.5 is unfinished whatever the score.
                if (100 > progress) {
                    unfinishedIds.add(bean.getId());
                    // The expiry flag is compared as the string "1"; any other value, including
                    // null, counts as unexpired.
                    if ("1".equals(bean.getExpire())) {
                        unfinishedExpire.add(bean);
                    } else {
                        if (bean.getPaid() == 1) {
                            unfinishedPaid.add(bean);
                        } else {
                            unfinishedTrial.add(bean);
                        }
                    }
                } else {
                    if (power < 60) {
                        failBuilder.append(name);
                        failBuilder.append("、");
                    } else if (power >= 85) {
                        excellentBuilder.append(name);
                        excellentBuilder.append("、");
                    }
                    finishedBuilder.append(name);
                    finishedBuilder.append("、");
                }
            }
            // 未完成名单
            if (!unfinishedPaid.isEmpty()) {
                unfinishedBuilder.append("(1) 学习卡未过期");
                unfinishedBuilder.append("\n");
                unfinishedBuilder.append("·付费用户");
                unfinishedBuilder.append("\n");
                for (StudentBean bean : unfinishedPaid) {
                    unfinishedBuilder.append(bean.getRealName());
                    unfinishedBuilder.append("、");
                }
            }
            if (!unfinishedTrial.isEmpty()) {
                if (unfinishedPaid.isEmpty()) {
                    unfinishedBuilder.append("(1) 学习卡未过期");
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("·体验用户");
                    unfinishedBuilder.append("\n");
                } else {
                    unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("·体验用户");
                    unfinishedBuilder.append("\n");
                }
                for (StudentBean bean : unfinishedTrial) {
                    unfinishedBuilder.append(bean.getRealName());
                    unfinishedBuilder.append("、");
                }
            }
            if (!unfinishedExpire.isEmpty()) {
                if (unfinishedBuilder.length() == 0) {
                    unfinishedBuilder.append("(1) 学习卡已过期");
                    unfinishedBuilder.append("\n");
                } else {
                    unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("\n");
                    unfinishedBuilder.append("(2) 学习卡已过期");
                    unfinishedBuilder.append("\n");
                }
                for (StudentBean bean : unfinishedExpire) {
                    unfinishedBuilder.append(bean.getRealName());
                    unfinishedBuilder.append("、");
                }
            }
            if (unfinishedBuilder.length() > 0) {
                unfinishedBuilder.delete(unfinishedBuilder.length() - 1, unfinishedBuilder.length());
            }
            // 已完成名单
            if (finishedBuilder.length() > 0) {
                finishedBuilder.delete(finishedBuilder.length() - 1, finishedBuilder.length());
            }
            // Excellent names open the returned text, so the unfinished block is preceded by a
            // newline only when excellent names were written.
            if (excellentBuilder.length() > 0) {
                excellentBuilder.delete(excellentBuilder.length() - 1, excellentBuilder.length());
                sb.append(excellentBuilder);
            }
            if (unfinishedBuilder.length() > 0) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(unfinishedBuilder);
            }
            if (failBuilder.length() > 0) {
                failBuilder.delete(failBuilder.length() - 1, failBuilder.length());
            }
        }
        return sb.toString();
    }

    /**
     * Lays out the report from builders already filled by a summary method. Section two is the
     * finished list when there is one; the unfinished list is then section three, or section two
     * if nobody finished. With simple set, the item-count line and the excellent and low-score
     * lines are left out. The footer is appended unchanged at the end.
     */
    public String buildTaskReport(TaskBagDetailBean.TaskBagDetailData data,
                                  String className,
                                  StringBuilder footerBuilder,
                                  StringBuilder unfinishedBuilder,
                                  StringBuilder failBuilder,
                                  StringBuilder excellenceBuilder,
                                  StringBuilder finishedBuilder,
                                  boolean simple) {
        StringBuilder sb = new StringBuilder();
        sb.append("一、作业信息");
        sb.append("\n");
        sb.append("·作业名称：");
        sb.append(data.getName());
        sb.append("\n");
        if (!simple) {
            sb.append("·子作业数量：");
            sb.append(data.getItemNum());
            sb.append("\n");
        }
        sb.append("·作业班级：");
        sb.append(className);
        sb.append("\n");
        sb.append("·截止时间：");
        sb.append(DateUtils.formatDateTime(data.getDateEnd()));
        sb.append("\n");
        // Each section starts with a blank line, because the previous line already ends with a
        // newline.
        if (finishedBuilder.length() > 0) {
            sb.append("\n");
            sb.append("二、已完成的同学");
            sb.append("\n");
            sb.append(finishedBuilder);
            sb.append("\n");
        }
        if (!simple) {
            if (excellenceBuilder.length() > 0) {
                sb.append("其中优秀的：");
                sb.append(excellenceBuilder);
                sb.append("\n");
            }
            if (failBuilder.length() > 0) {
                sb.append("其中待提升的：");
                sb.append(failBuilder);
                sb.append("\n");
            }
        }
        if (unfinishedBuilder.length() > 0) {
            sb.append("\n");
            if (finishedBuilder.length() > 0) {
                sb.append("三、未完成的同学");
                sb.append("\n");
            } else {
                sb.append("二、未完成的同学");
                sb.append("\n");
            }
            sb.append(unfinishedBuilder);
            sb.append("\n");
        }
        if (footerBuilder.length() > 0) {
            sb.append(footerBuilder);
        }
        return sb.toString();
    }

    /**
     * Same layout as buildTaskReport without the simple option. The class name comes from data,
     * there is no item-count line, and the excellent and low-score lines appear whenever they are
     * non-empty.
     */
    public String buildTaskDetailReport(TaskDetailsBean.Data data,
                                        StringBuilder footerBuilder,
                                        StringBuilder unfinishedBuilder,
                                        StringBuilder failBuilder,
                                        StringBuilder excellenceBuilder,
                                        StringBuilder finishedBuilder) {
        StringBuilder sb = new StringBuilder();
        sb.append("一、作业信息");
        sb.append("\n");
        sb.append("·作业名称：");
        sb.append(data.getName());
        sb.append("\n");
        sb.append("·作业班级：");
        sb.append(data.getClazzName());
        sb.append("\n");
        sb.append("·截止时间：");
        sb.append(DateUtils.formatDateTime(data.getDateEnd()));
        sb.append("\n");
        if (finishedBuilder.length() > 0) {
            sb.append("\n");
            sb.append("二、已完成的同学");
            sb.append("\n");
            sb.append(finishedBuilder);
            sb.append("\n");
        }
        if (excellenceBuilder.length() > 0) {
            sb.append("其中优秀的：");
            sb.append(excellenceBuilder);
            sb.append("\n");
        }
        if (failBuilder.length() > 0) {
            sb.append("其中待提升的：");
            sb.append(failBuilder);
            sb.append("\n");
        }
        if (unfinishedBuilder.length() > 0) {
            sb.append("\n");
            if (finishedBuilder.length() > 0) {
                sb.append("三、未完成的同学");
                sb.append("\n");
            } else {
                sb.append("二、未完成的同学");
                sb.append("\n");
            }
            sb.append(unfinishedBuilder);
            sb.append("\n");
        }
        if (footerBuilder.length() > 0) {
            sb.append(footerBuilder);
        }
        return sb.toString();
    }

    /**
     * Groups unfinished students into one line per class and adds every student id to
     * unfinishedIds without clearing it first. Example: rows (A, Tom), (B, Li), (A, Ann) give
     * "A：Tom、Ann" and "B：Li", each followed by a blank line. The header line is written even when
     * data is empty.
     */
    public String buildUnfinishedNameList(List<UnFinishedStudentBean.Data.UnfinishedStudentList> data,
                                          List<String> unfinishedIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("未完成名单：");
        sb.append("\n");
        if (ListUtils.isNotEmpty(data)) {
            Map<String, StringBuilder> unfinishedMap = new HashMap<>();
            List<VersionName> classList = new ArrayList<>();
            for (UnFinishedStudentBean.Data.UnfinishedStudentList bean : data) {
                unfinishedIds.add(bean.getId());
                String className = bean.getClassName();
                String studentName = bean.getStudentName();
                StringBuilder temp = unfinishedMap.get(className);
                if (temp == null) {
                    // The first student of a class starts that class's line with its label, and
                    // the class is recorded once for sorting, so the map holds one builder per
                    // class.
                    unfinishedMap.put(className, new StringBuilder(className).append("：").append(studentName).append("、"));
                    classList.add(new VersionName(className));
                } else {
                    temp.append(studentName).append("、");
                }
            }
            // Classes are written in the order VersionSorter.sortByVersion returns, not in arrival
            // order. Each builder is looked up by the wrapped name, and a key with no entry is
            // skipped.
            for (VersionName key : VersionSorter.sortByVersion(classList)) {
                StringBuilder builder = unfinishedMap.get(key.getVersion());
                if (builder != null) {
                    // Trims the trailing 、 in place before appending the line.
                    sb.append(builder.delete(builder.length() - 1, builder.length()));
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Serializes the ids to a JSON array string, for example ["7","9"]. The sender id and name
     * come from the stored user data and stay null when none is stored. The view is notified only
     * on success.
     */
    public void urgeStudentsWithType(List<String> studentIds, String taskPackId, String type, int groupType) {
        String userIds = new Gson().toJson(studentIds);
        UserData userData = UserDataHelper.getUserData();
        String userId = null, name = null;
        if (userData != null) {
            userId = userData.getId();
            name = userData.getName();
        }
        request(RetrofitClient.getTeacherLogApiInitialized().urgeStudentsByType(userId, name, userIds, taskPackId, type, null, groupType), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean bean) {
                view.onUrgeListSuccess();
            }
        });
    }

    /**
     * Sends the same kind of reminder through urgeStudents, passing 108 in the last argument where
     * urgeStudentsWithType passes groupType.
     */
    public void urgeStudents(List<String> studentIds, String taskPackId, String type) {
        String userIds = new Gson().toJson(studentIds);
        UserData userData = UserDataHelper.getUserData();
        String userId = null, name = null;
        if (userData != null) {
            userId = userData.getId();
            name = userData.getName();
        }
        request(RetrofitClient.getTeacherLogApiInitialized().urgeStudents(userId, name, userIds, taskPackId, type, null, 108),
                new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(int code, BaseBean bean) {
                        view.onUrgeListSuccess();
                    }
                });
    }
}
