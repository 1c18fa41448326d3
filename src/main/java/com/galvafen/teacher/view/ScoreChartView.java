/*
 * Callbacks, extending BaseView, for chart score data and for write and paper scores, each as
 * their own DataBean lists.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.CountPaperScoreBean;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;
import com.galvafen.teacher.core.model.bean.ScoreToChartBean;

import java.util.List;

public interface ScoreChartView extends BaseView {

    /**
     * The sum score arrives as a String, not a number.
     */
    void onGetScoreChart(List<ScoreToChartBean.DataBean> listData, String sumScore);

    void onGetWriteScores(List<CountWriteScoreBean.DataBean> dataList);

    void onGetPaperScores(List<CountPaperScoreBean.DataBean> dataList);
}
