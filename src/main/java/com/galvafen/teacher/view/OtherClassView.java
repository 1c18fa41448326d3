/*
 * Callbacks delivering other classes page by page with an isFill flag, plus a KeyValue grade list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.OtherClassBean;

import java.util.List;

public interface OtherClassView extends BaseView {

    void onGetOtherClasses(List<OtherClassBean.OtherClassData> data, boolean isFill);

    void onGetGradeBuSchool(List<KeyValue> data);
}
