/*
 * Edits a student group: it builds the member list shown by the view, loads an existing group's
 * members, detects edits, and saves or deletes the group. Lists sent to the view start with a
 * placeholder entry of group type "1", followed by one of type "2" when at least one real student
 * is present. Every method that collects ids or counts students skips these two types.
 * groupMembers keeps the server's member list from loadGroupMembers and is the baseline for
 * isMemberListChanged, so that check compares against the server only after loadGroupMembers has
 * succeeded.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.StudentGroupEditView;

import java.util.ArrayList;
import java.util.List;

public class GroupPresenter extends BasePresenter<StudentGroupEditView> {

    /**
     * Members as last returned by getGroupStudents; null until loadGroupMembers succeeds.
     */
    private List<GroupStudentBean.DataBean> groupMembers;

    public GroupPresenter(StudentGroupEditView view) {
        super(view);
    }

    /**
     * Resolves a comma-separated id string against dataList. Order follows the ids in the string,
     * the first student with each id is taken, and unknown ids are dropped. Example: "7,3,9" with
     * students 3 and 7 present gives [7, 3]. The view gets nothing when either input is empty.
     */
    public void selectStudents(List<StudentBean> dataList, String students) {
        if (ListUtils.isNotEmpty(dataList) && !TextUtils.isEmpty(students)) {
            String[] studentIdArr = students.split(",");
            if (studentIdArr.length > 0) {
                List<StudentBean> selectStudents = new ArrayList<>();
                for (String studentId : studentIdArr) {
                    for (StudentBean student : dataList) {
                        if (studentId.equals(student.getId())) {
                            selectStudents.add(student);
                            break;
                        }
                    }
                }
                addPlaceholderItems(selectStudents);
            }
        }
    }

    /**
     * Members are kept in server order; a member with no matching student is skipped. Even with no
     * matches, the view still receives the placeholder-only list.
     */
    public void loadGroupMembers(String groupId, final List<StudentBean> students) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getGroupStudents(groupId), new ApiCallback<GroupStudentBean>() {

            @Override
            public void onSuccess(int code, GroupStudentBean result) {
                groupMembers = result.getData();
                List<StudentBean> selectStudents = new ArrayList<>();
                if (ListUtils.isNotEmpty(groupMembers) && ListUtils.isNotEmpty(students)) {
                    for (GroupStudentBean.DataBean member : groupMembers) {
                        for (StudentBean student : students) {
                            if (member.getUserId().equals(student.getId())) {
                                selectStudents.add(student);
                                break;
                            }
                        }
                    }
                }
                addPlaceholderItems(selectStudents);
            }
        });
    }

    /**
     * Example: [add, remove, 3, 7] gives "3,7,"; an empty list gives "".
     */
    public String joinStudentIds(List<StudentBean> students) {
        if (ListUtils.isNotEmpty(students)) {
            StringBuilder sb = new StringBuilder();
            for (StudentBean bean : students) {
                if (!"1".equals(bean.getGroupType()) && !"2".equals(bean.getGroupType())) {
                    sb.append(bean.getId());
                    sb.append(",");
                }
            }
            return sb.toString();//最后一个逗号不删除
        } else {
            return "";
        }
    }

    /**
     * A null argument is replaced by a new list; otherwise the given list is changed in place.
     * After the "1" entry is inserted at index 0, a size above 1 means at least one real student
     * remains. Example: [3, 7] becomes [add, remove, 3, 7], while [] becomes [add].
     */
    public void addPlaceholderItems(List<StudentBean> students) {
        if (students == null) {
            students = new ArrayList<>();
        }
        StudentBean addNode = new StudentBean();
        addNode.setRealName("添加组员");
        addNode.setGroupType("1");
        students.add(0, addNode);

        if (students.size() > 1) {
            StudentBean delNode = new StudentBean();
            delNode.setRealName("移除组员");
            delNode.setGroupType("2");
            students.add(1, delNode);
        }

        view.onGetSelectStudentList(students);
    }

    /**
     * Builds the same id string as joinStudentIds, then trims the final comma, so [add, remove, 3,
     * 7] sends "3,7". With no real students an empty string is sent and the save request still
     * goes out.
     */
    public void saveGroup(String groupName, String tagName, String tagId, List<StudentBean> students) {
        final StringBuilder sb = new StringBuilder();
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean bean : students) {
                if (!"1".equals(bean.getGroupType()) && !"2".equals(bean.getGroupType())) {
                    sb.append(bean.getId());
                    sb.append(",");
                }
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        request(RetrofitClient.obtainTeacherApi().saveGroup(groupName, tagName, tagId, sb.toString()), new ApiCallback<BaseBean>() {

            @Override
            public void onSuccess(int code, BaseBean result) {
                view.onSaveGroupSuccess();
            }
        });
    }

    /**
     * 判断当前学生列表与原分组成员是否不同
     */
    public boolean isMemberListChanged(List<StudentBean> students) {
        // 统计除添加、移除占位项外的学生数
        int studentCount = 0;
        for (StudentBean student : students) {
            if (!"1".equals(student.getGroupType()) && !"2".equals(student.getGroupType())) {
                studentCount++;
            }
        }
        // A null groupMembers counts as zero members.
        int memberCount = groupMembers == null ? 0 : groupMembers.size();
        // Different counts mean a change. With equal counts, each real student must appear among
        // the members by id; a student replaced by another, for example members {3, 7} against
        // students [add, remove, 3, 9], returns true.
        if (studentCount != memberCount) {
            return true;
        }

        for (StudentBean student : students) {
            if ("1".equals(student.getGroupType())
                    || "2".equals(student.getGroupType())) {
                continue;
            }
            boolean contains = false;
            // This loop runs only for a real student, which requires the counts to match with at
            // least one member, so groupMembers is non-null here.
            for (GroupStudentBean.DataBean member : groupMembers) {
                if (student.getId().equals(member.getUserId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return true;
            }
        }
        return false;
    }

    public void deleteGroup(String groupId) {
        request(RetrofitClient.obtainTeacherApi().deleteGroup(groupId), new ApiCallback<BaseBean>() {

            @Override
            public void onSuccess(int code, BaseBean result) {
                view.onDeleteGroupSuccess();
            }
        });
    }
}
