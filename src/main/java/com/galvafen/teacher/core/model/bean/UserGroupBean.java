/*
 * Wraps a list of StudentGroupBean entries under data; the list is stored and returned by
 * reference, with no copying or checks.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class UserGroupBean extends BaseBean {

    private List<StudentGroupBean> data;

    public List<StudentGroupBean> getData() {
        return data;
    }

    public void setData(List<StudentGroupBean> data) {
        this.data = data;
    }
}
