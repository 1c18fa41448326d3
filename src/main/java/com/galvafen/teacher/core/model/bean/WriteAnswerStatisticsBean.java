/*
 * Wraps one list of WrittenListBean.StatisticsAnswerInfo, which stays null until setStatisticsList
 * runs and is shared by reference.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class WriteAnswerStatisticsBean {

    private List<WrittenListBean.StatisticsAnswerInfo> statisticsList;

    public List<WrittenListBean.StatisticsAnswerInfo> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<WrittenListBean.StatisticsAnswerInfo> statisticsList) {
        this.statisticsList = statisticsList;
    }
}
