/*
 * Holds a list of FollowBean items with two counters, completeNum and totalNum, both kept as
 * Strings, so a ratio between them needs parsing first: "3" and "10" give 3 / 10 = 0.3.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class FollowListBean extends BaseBean {

    private String completeNum;
    private List<FollowBean> data;
    private String totalNum;

    public String getCompleteNum() {
        return completeNum;
    }

    public List<FollowBean> getData() {
        return data;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public void setData(List<FollowBean> data) {
        this.data = data;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
