/*
 * Adds to the inherited BaseBean members a list of WriteDetailData entries, which is null until
 * set.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class WriteDetailBean extends BaseBean {

    private List<WriteDetailData> data;

    public List<WriteDetailData> getData() {
        return data;
    }

    public void setData(List<WriteDetailData> data) {
        this.data = data;
    }


}
