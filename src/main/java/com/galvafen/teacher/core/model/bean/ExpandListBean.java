/*
 * Wraps a list of ExpandBean.ExpandData items next to whatever BaseBean supplies, with one plain
 * getter and setter.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ExpandListBean extends BaseBean {

    private List<ExpandBean.ExpandData> data;

    public List<ExpandBean.ExpandData> getData() {
        return data;
    }

    public void setData(List<ExpandBean.ExpandData> data) {
        this.data = data;
    }
}
