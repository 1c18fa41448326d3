/*
 * Defines callbacks that deliver statistics results to a screen: totals, count lists, exam score
 * data, error words, and question types.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;
import com.galvafen.teacher.core.model.bean.QuestionTypeBean;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;

import java.util.List;

public interface StatisticsView2 extends BaseView{

    void onGetTotalStatistics(TotalStatisticsBean.Data totalStatistics);

    void onGetCountList(List<TotalStatisticsBean.Data.CountList> countList);

    void onGetExamScoreStatistics(ExamScoreStatisticsBean.Data examScoreData);

    void onGetErrorWords(ErrorWordBean.Data errorWordData);

    /**
     * Question types arrive in one call together with a count list, so an implementer gets both at
     * once.
     */
    void onGetQuestionTypeList(List<QuestionTypeBean.Data> questionTypeList,
                               List<TotalStatisticsBean.Data.CountList> countList);
}
