/*
 * Callbacks, extending BaseView, for loading a task with success and fail, exam lists, task
 * deletion, exam bag details and export outcomes.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamBagDetailsBean;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;

import java.util.List;

public interface TaskDetailView extends BaseView {

    void onGetTasking();

    void onGetTaskSuccess(TaskDetailsBean taskDetailsBean);

    void onGetTaskFail(String message);

    /**
     * Three lists come in one call: two KeyValue lists and the class info list of an
     * ExamInfoListBean.
     */
    void onGetExamList(List<KeyValue> kingList, List<KeyValue> subjectList, List<ExamInfoListBean.Data.ClassInfoList> infoLists);

    void onDeleteTaskSuccess();

    void onGetExamDetailsSuccess(ExamBagDetailsBean.Data data);

    /**
     * These export callbacks match ExamRoomStudentView, with a position on both and a PageContents
     * entry on failure.
     */
    void onExportSuccess(String path, String name, int position);

    void onExportFail(String reason, int position, ExportDetailsBean.Data.PageContents pageContent);
}
