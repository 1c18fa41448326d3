/*
 * Callbacks, extending BaseView, for a paper list screen: filter lists, papers with haveMore,
 * fail, finished and loading signals, and reading details with a current size.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;

import java.util.List;

public interface PaperListView extends BaseView {

    /**
     * Modules, grades and books arrive in one call, so every filter can be filled together.
     */
    void onGetPaperFilters(List<ModuleData> moduleList, List<KeyValue> gradeList, List<PaperModuleBean.PaperModuleData.PaperModuleListBean> bookList);

    void onGetPaperListSuccess(List<PaperBean.PaperData> data, boolean haveMore);

    void onGetPaperListFail(String message);

    void onGetPaperListFinished();

    void onPaperLoading();

    void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> data, int currentSize);
}
