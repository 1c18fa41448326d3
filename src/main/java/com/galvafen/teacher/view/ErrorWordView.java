/*
 * Callbacks delivering error word data and class statistics as two separate results.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;

public interface ErrorWordView extends BaseView {
    void onGetErrorWords(ErrorWordBean.Data data);

    void onGetClassStatistics(ClassStatisticsBean.Data data);
}
