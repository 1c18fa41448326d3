/*
 * Callbacks for a class list request: the list as KeyValue pairs and a separate finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public interface ClassListView extends BaseView {

    void onGetClassListFinished();

    void onGetClassListSuccess(List<KeyValue> classes);
}
