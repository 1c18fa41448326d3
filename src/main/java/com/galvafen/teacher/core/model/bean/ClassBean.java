/*
 * Wraps a list of ClassData records in a BaseBean subclass; getData returns that list itself, null
 * until set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ClassBean extends BaseBean {

    private List<ClassData> data;

    public List<ClassData> getData() {
        return data;
    }

    public void setData(List<ClassData> data) {
        this.data = data;
    }
}
