/*
 * Declares the same pair of callbacks as ClassListView2: a KeyValue class list and a finished
 * signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ClassSelectView extends BaseView {

    void onGetClassListSuccess(List<KeyValue> dataList);

    void onGetClassListFinished();
}
