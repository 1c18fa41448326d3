/*
 * Callbacks for a task bag detail screen: loading, failure and finished signals, and the detail
 * with its date list. Export success carries a URL and a bag id, and export failure carries a
 * message and the export entry involved.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean;
import com.galvafen.teacher.core.model.bean.TaskDateBean;

import java.util.List;

public interface TaskBagDetailView extends BaseView {

    void onGetTaskBagDetailSuccess(TaskBagDetailBean.TaskBagDetailData data, List<TaskDateBean> dataList);

    void onGetTaskBagDetailIng();

    void onGetTaskBagDetailFail(String msg);

    void onGetTaskBagDetailFinished();

    void onExportSuccess(String url, String taskBagId);

    void onExportFail(String msg, ExportDetailsBean.Data.PageContents fileId);
}
