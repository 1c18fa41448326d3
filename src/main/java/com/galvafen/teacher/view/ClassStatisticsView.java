/*
 * Callbacks, extending BaseView, that give a screen class statistics and error-word data, each as
 * the nested Data type of its bean.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;

public interface ClassStatisticsView extends BaseView {

    void onGetClassStatistics(ClassStatisticsBean.Data data);

    void onGetErrorWords(ErrorWordBean.Data data);
}
