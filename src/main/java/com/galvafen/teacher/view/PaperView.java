/*
 * Callbacks, extending BaseView, for a loading signal, a paper list, one paper's detail and a
 * finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.PaperBean;

import java.util.List;

public interface PaperView extends BaseView {

    void onGetPaperListing();

    void onGetPaperList(List<PaperBean.PaperData> data);

    void onGetPaperDetail(PaperBean.PaperData data);

    void onGetPaperListFinished();
}
