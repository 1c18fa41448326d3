/*
 * Wraps a list of StudentBean entries in a BaseBean subclass; getData returns that list itself,
 * null until set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassUserBean extends BaseBean {

    private List<StudentBean> data;

    public List<StudentBean> getData() {
        return data;
    }

    public void setData(List<StudentBean> data) {
        this.data = data;
    }
}
