/*
 * Callbacks, extending BaseView, for a school list given with a second list of the same type, and
 * query results.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.SchoolData;

import java.util.List;

public interface SchoolQueryView extends BaseView {

    void onGetSchoolList(List<SchoolData> dataList, List<SchoolData> bakDataList);

    void onSchoolQuerySuccess(List<SchoolData> data);
}
