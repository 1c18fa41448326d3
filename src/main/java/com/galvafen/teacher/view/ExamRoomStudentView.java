/*
 * Callbacks, extending BaseView, for exam-room student data, KeyValue group lists with an
 * isLoadMore flag, and export results.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ExamRoomStudentView extends BaseView {

    void onGetStudentList(ExamRoomStudentListBean.Data data);

    void onGetGroupList(List<KeyValue> groups, boolean isLoadMore);

    /**
     * Both export callbacks carry a position, so an outcome can be matched to one list item; the
     * failure also returns a reason and a PageContents entry.
     */
    void onExportSuccess(String path, String name, int position);

    void onExportFail(String reason, int position, ExportDetailsBean.Data.PageContents pageContent);
}
