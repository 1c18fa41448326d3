/*
 * Holds a list of ExpandBean.ExpandData rows, sharing that element type with ExpandBean.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ReadingBean extends BaseBean {

    private List<ExpandBean.ExpandData> data;

    public List<ExpandBean.ExpandData> getData() {
        return data;
    }

    public void setData(List<ExpandBean.ExpandData> data) {
        this.data = data;
    }
}
