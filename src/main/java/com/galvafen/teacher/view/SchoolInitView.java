/*
 * Callbacks, extending BaseView, for an initialization that reports its start, an AllAreaBean on
 * success or a message on failure, plus a school list.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.SchoolBean;

public interface SchoolInitView extends BaseView {

    /**
     * 开始初始化
     */
    void onInitializing();

    void onInitialized(AllAreaBean data);

    void onInitializeFailed(String message);

    void onGetSchoolListSuccess(SchoolBean data);
}
