/*
 * Wraps a list of PhoneticDetailData, the same element type that PhoneticInfoBean holds singly.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class PhoneticDetailBean extends BaseBean {

    private List<PhoneticDetailData> data;

    public List<PhoneticDetailData> getData() {
        return data;
    }

    public void setData(List<PhoneticDetailData> data) {
        this.data = data;
    }
}
