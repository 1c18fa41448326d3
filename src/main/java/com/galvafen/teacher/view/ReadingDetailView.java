/*
 * Callbacks for a reading detail request, with loading, success and failure signals.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExpandBean;

import java.util.List;

public interface ReadingDetailView extends BaseView {

    void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> list);

    void onGetReadingDetailIng();

    void onGetReadingDetailFail(String msg);
}
