/*
 * Holds a list of SchoolData, the same class used for a single stored school choice.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class SchoolListBean extends BaseBean {

    private List<SchoolData> data;

    public List<SchoolData> getData() {
        return data;
    }

    public void setData(List<SchoolData> data) {
        this.data = data;
    }
}
