/*
 * Loads one page of ten exams and passes the rows to the view, along with the refresh flag it was
 * given.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ExamListBean;
import com.galvafen.teacher.view.ExamOverviewView;

/**
 * Online mock exams, ten a page: the teacher's own (by class or grade), or with a school id a
 * school's.
 */
public class ExamListPresenter2 extends BasePresenter<ExamOverviewView> {

    public ExamListPresenter2(ExamOverviewView view) {
        super(view);
    }

    public void loadExamList(String classId, String schoolId, String gradeTypeId, int page, final boolean isRefresh) {
        String pageIndex = String.valueOf(page);
        // An empty or null schoolId takes the recommended-paper list by class and grade. Any other
        // value takes the status-based list with the school id. Both send "" first and "10" as the
        // page size.
        requestWithOptions(false, false, TextUtils.isEmpty(schoolId)
                        ? RetrofitClient.obtainTeacherApi().getRecomPaperList("", classId, gradeTypeId, pageIndex, "10")
                        : RetrofitClient.obtainTeacherApi().getExamListByStatus("", classId, schoolId, gradeTypeId, pageIndex, "10"),
                new ApiCallback<ExamListBean>() {
                    @Override
                    public void onFinish() {
                        view.findExamListFinish();
                    }

                    @Override
                    public void onSuccess(int code, ExamListBean result) {
                        // Null data is forwarded as a null list; isRefresh is passed through
                        // unchanged.
                        view.findExamList(result.getData() == null ? null : result.getData().getResult(), isRefresh);
                    }
                });
    }
}
