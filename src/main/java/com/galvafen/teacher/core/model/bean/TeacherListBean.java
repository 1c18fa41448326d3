/*
 * Carries a list of TeacherBean.DataBean records, stored and returned by reference and null until
 * setData is called.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class TeacherListBean extends BaseBean {

    private List<TeacherBean.DataBean> data;

    public List<TeacherBean.DataBean> getData() {
        return data;
    }

    public void setData(List<TeacherBean.DataBean> data) {
        this.data = data;
    }

}
