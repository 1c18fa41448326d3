/*
 * Drives a task-bag list screen. It loads task bags page by page for a class and user, builds the
 * class and status filter lists, and finds a task's position in a list already loaded. Filter
 * entries are KeyValue pairs in which an empty value stands for "all". Load results and the end of
 * each page request are reported to TaskBagView.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskBagBean;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.TaskBagView;

import java.util.ArrayList;
import java.util.List;

public class TaskBagPresenter extends BasePresenter<TaskBagView> {
    public TaskBagPresenter(TaskBagView view) {
        super(view);
    }

    public void loadTaskBags(final int pageNum, String clazzId, String userId, final boolean isLoadMore) {
        // The page number and page size are sent as strings, and the size is always 10.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getTaskBagList(userId, clazzId, pageNum + "", "10"), new ApiCallback<TaskBagBean>() {
            @Override
            public void onFinish() {
                // Called from onFinish, so the view can stop its loading indicator after each page
                // request.
                view.onGetTaskListFinished();
            }

            @Override
            public void onSuccess(int code, TaskBagBean data) {
                view.onGetTaskBagSuccess(data.getData(), isLoadMore);
            }
        });
    }

    /**
     * A linear search by id that returns the first matching index. For example, ids [a, b, c] with
     * taskId "b" give 1. A null or empty list, an empty taskId, or no match gives -1.
     */
    public int indexOfTaskBag(List<TaskBagBean.TaskBagData> tasks, String taskId) {
        if (ListUtils.isNotEmpty(tasks) && !TextUtils.isEmpty(taskId)) {
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                TaskBagBean.TaskBagData task = tasks.get(i);
                if (taskId.equals(task.getId())) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        return -1;
    }

    /**
     * 获取班级列表
     */
    public void loadGradeList() {
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassList(null), new ApiCallback<ClassBean>() {
            @Override
            public void onSuccess(int code, ClassBean data) {
                List<ClassData> list = data.getData();
                if (ListUtils.isNotEmpty(list)) {
                    List<KeyValue> clazzList = new ArrayList<>();
                    // An "all classes" entry with an empty id goes first, so two classes give
                    // three options.
                    clazzList.add(new KeyValue("全部班级", ""));

                    for (ClassData classData : list) {
                        clazzList.add(new KeyValue(classData.getName(), classData.getId()));
                    }

                    view.onGetGradeListSuccess(clazzList);
                } else {
                    // A null or empty class list is reported as a failure rather than as a list
                    // holding only the "all" entry.
                    view.onFailed("该教师暂无班级");
                }
            }
        });
    }

    /**
     * Builds a new list on each call. The value "" stands for all statuses, and "0", "1" and "2"
     * are the status codes sent as filters.
     */
    public List<KeyValue> buildStatusOptions() {
        List<KeyValue> statusList = new ArrayList<>();
        statusList.add(new KeyValue("全部状态", ""));
        statusList.add(new KeyValue("未开始", "0"));
        statusList.add(new KeyValue("进行中", "1"));
        statusList.add(new KeyValue("已结束", "2"));
        return statusList;
    }
}
