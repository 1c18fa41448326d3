/*
 * Callbacks, extending BaseView, for school lists with grades and subjects as Strings, query
 * results, and grades and subjects as KeyValue lists.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;

import java.util.List;

public interface SchoolListView extends BaseView {

    void onGetSchoolList(List<SchoolData> data, String grades, String subjects);

    void onSchoolQuerySuccess(List<SchoolData> data);

    void onGetGradeBuSchool(List<KeyValue> grades, List<KeyValue> subjects);
}
