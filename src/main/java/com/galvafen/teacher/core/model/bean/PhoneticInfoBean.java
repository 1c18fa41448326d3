/*
 * Wraps one PhoneticDetailData, while PhoneticDetailBean holds a list of them.
 */
package com.galvafen.teacher.core.model.bean;

public class PhoneticInfoBean extends BaseBean {

    private PhoneticDetailData data;

    public PhoneticDetailData getData() {
        return data;
    }

    public void setData(PhoneticDetailData data) {
        this.data = data;
    }
}
