/*
 * Carries one OssKetData under data, which is null until setData runs.
 */
package com.galvafen.teacher.core.model.bean;

public class OssParamBean extends BaseBean {

    private OssKetData data;

    public OssKetData getData() {
        return data;
    }

    public void setData(OssKetData data) {
        this.data = data;
    }
}
