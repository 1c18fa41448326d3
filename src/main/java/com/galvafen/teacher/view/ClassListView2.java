/*
 * Callbacks, extending BaseView, for a KeyValue class list and a separate finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ClassListView2 extends BaseView {

    void onGetClassListSuccess(List<KeyValue> dataList);

    void onGetClassListFinished();
}
