/*
 * Callbacks for school lookup: query results, a paged super school list with an isFill flag and a
 * finished signal, area data flagged as province or not, and a plain school list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;

import java.util.List;

public interface SchoolView extends BaseView {

    void onSchoolQuerySuccess(List<SchoolData> schoolList);

    void onGetSuperSchoolListFinished();

    void onGetSuperSchool(List<SchoolSuperBean.Data.Result> list, boolean isFill);

    void onGetAreaAll(AllAreaBean data, boolean isProvince);

    void onGetSchoolList(List<SchoolData> list);
}
