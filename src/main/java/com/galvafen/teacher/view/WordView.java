/*
 * Callbacks, extending BaseView, for word data with loading and failure signals, plus an
 * argument-free onAddTaskList.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.WordBean;

import java.util.List;

public interface WordView extends BaseView {

    void onGetWordsSuccess(List<WordBean.WordData> data);

    void onGetWordsIng();

    void onGetWordsFail(String message);

    void onAddTaskList();
}
