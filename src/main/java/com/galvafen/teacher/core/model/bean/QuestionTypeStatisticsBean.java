/*
 * Holds a list whose element type is TotalStatisticsBean.Data.CountList, so any change to that
 * nested class also changes the rows of this response.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class QuestionTypeStatisticsBean extends BaseBean {

    private List<TotalStatisticsBean.Data.CountList> data;

    public List<TotalStatisticsBean.Data.CountList> getData() {
        return data;
    }

    public void setData(List<TotalStatisticsBean.Data.CountList> data) {
        this.data = data;
    }
}
