/*
 * Handles batch actions on a student list: counting, selecting all, sorting by score rate or
 * active rate, urging students, and routing redo or comment operations. Selection is stored in
 * each StudentBean's select flag, which these helpers read and write in place. batchOperate joins
 * the selected ids with commas, then either sends a redo request or hands the ids to the view for
 * a comment. urgeBatch instead sends the selected ids as a JSON array, along with the stored
 * user's id and name.
 */
package com.galvafen.teacher.presenter;

import com.google.gson.Gson;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.StudentBatchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentBatchPresenter extends BasePresenter<StudentBatchView> {

    public StudentBatchPresenter(StudentBatchView view) {
        super(view);
    }

    /**
     * 重做
     */
    private void redoBatch(String studentIds, String remark) {
        ApiCallback<BaseBean> callback = new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int method, BaseBean data) {
                // The view receives the same id string that was sent in the request.
                view.onBatchRedoSuccess(studentIds);
            }
        };
        // The first display flag is on for this request.
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi()
                .batchRedo(studentIds, remark), callback);
    }

    /**
     * 批量催交
     */
    public void urgeBatch(List<StudentBean> students, String studentIds, String remark) {
        // Collects only the selected ids, so a null list, an empty list or no selection gives an
        // empty array.
        List<String> selectedIds = new ArrayList<>();
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                if (student.isSelect()) {
                    selectedIds.add(student.getId());
                }
            }
        }
        // Gson turns ids s1 and s2 into ["s1","s2"], and an empty selection into [].
        String joinedIds = new Gson().toJson(selectedIds);

        UserData userData = UserDataHelper.getUserData();
        String userName = null;
        String userId = null;
        // Without stored user data, the user id and name are both sent as null.
        if (userData != null) {
            userId = userData.getId();
            userName = userData.getName();
        }
        ApiCallback<BaseBean> callback = new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int method, BaseBean data) {
                view.onBatchUrgeSuccess();
            }
        };
        // The caller's studentIds string is sent along with the JSON array; the remaining
        // arguments are passed through unchanged.
        request(RetrofitClient.getTeacherLogApiInitialized()
                .urgeStudents(userId, userName, joinedIds, studentIds, remark, null, 108), callback);
    }

    /**
     * 批量操作
     */
    public void batchOperate(List<StudentBean> students, String operateCode, String operateText,
            String operateType) {
        // Selected s1 and s3 give "s1,s3"; none selected gives "".
        StringBuilder idBuilder = new StringBuilder();
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                if (student.isSelect()) {
                    idBuilder.append(student.getId());
                    idBuilder.append(",");
                }
            }
            // The trailing comma is trimmed only when at least one student was selected.
            if (idBuilder.length() > 0) {
                idBuilder.delete(idBuilder.length() - 1, idBuilder.length());
            }
        }
        String studentIds = idBuilder.toString();
        // Any code other than 3 or 2 does nothing. An empty id string is still sent with a redo or
        // passed to the view.
        if ("3".equals(operateCode)) {
            // 重做
            redoBatch(studentIds, operateText);
        } else if ("2".equals(operateCode)) {
            // 评语
            view.onBatchComment(studentIds, operateText);
        }
    }

    /**
     * 统计被选中的
     */
    public int countSelected(List<StudentBean> studentList) {
        // A null or empty list gives 0.
        int selectCount = 0;
        if (ListUtils.isNotEmpty(studentList)) {
            for (StudentBean student : studentList) {
                if (student.isSelect()) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * 全选或全不选
     */
    public void selectAll(List<StudentBean> students, boolean isSelectAll) {
        // Sets every student's flag to the given value; a null or empty list is ignored.
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                student.setSelect(isSelectAll);
            }
        }
    }

    /**
     * Sorts in place, then gives the view a new list holding the same beans. Code 2 sorts from
     * high to low and any other code from low to high; byScore chooses score rate, otherwise
     * active rate. For example, rates 0.5, 0.9 and 0.7 with code 2 come out as 0.9, 0.7, 0.5.
     */
    public void sortStudents(List<StudentBean> students, String code, boolean byScore) {
        if (ListUtils.isNotEmpty(students)) {
            if (byScore) {
                if ("2".equals(code)) {
                    // Returning 1 when the second student's rate is higher puts larger rates
                    // first. Equal rates return 0, and because Collections.sort is stable, tied
                    // students keep their previous order.
                    Collections.sort(students, (student, student2) -> {
                        if (student2.getScoreRate() == student.getScoreRate()) {
                            return 0;
                        } else {
                            return student2.getScoreRate() > student.getScoreRate() ? 1 : -1;
                        }
                    });
                } else {
                    Collections.sort(students, (student, student2) -> {
                        if (student2.getScoreRate() == student.getScoreRate()) {
                            return 0;
                        } else {
                            return student2.getScoreRate() < student.getScoreRate() ? 1 : -1;
                        }
                    });
                }
            } else {
                if ("2".equals(code)) {
                    Collections.sort(students, (student, student2) -> {
                        if (student2.getActiveRate() == student.getActiveRate()) {
                            return 0;
                        } else {
                            return student2.getActiveRate() > student.getActiveRate() ? 1 : -1;
                        }
                    });
                } else {
                    Collections.sort(students, (student, student2) -> {
                        if (student2.getActiveRate() == student.getActiveRate()) {
                            return 0;
                        } else {
                            return student2.getActiveRate() < student.getActiveRate() ? 1 : -1;
                        }
                    });
                }
            }
        }
        // This copy is made even for an empty list. A null list reaches the ArrayList constructor,
        // which throws a NullPointerException.
        List<StudentBean> newStudents = new ArrayList<>(students);
        view.onSortSuccess(newStudents);
    }
}
