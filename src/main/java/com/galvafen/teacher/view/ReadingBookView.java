/*
 * Callbacks for a reading book screen: detail entries with a readPepId, a paged paper list with an
 * addMoreFooter flag and finished signal, two failure messages, and a book's URL, name and cover.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.PaperBean;

import java.util.List;

public interface ReadingBookView extends BaseView {

    void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> list, int readPepId);

    void onGetPaperListSuccess(List<PaperBean.PaperData> list, boolean addMoreFooter);

    void onGetPaperListFinished();

    void onGetPaperListFail(String msg);

    void onGetBookFail(String msg);

    void onGetBookInfo(String url, String bookName, String bookCover);
}
