/*
 * Wraps one avatar URL string under data. getData returns null until it is set, and the URL is
 * stored without any check.
 */
package com.galvafen.teacher.core.model.bean;

public class HeaderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String wxAvatarUrl;

        public String getWxAvatarUrl() {
            return wxAvatarUrl;
        }

        public void setWxAvatarUrl(String wxAvatarUrl) {
            this.wxAvatarUrl = wxAvatarUrl;
        }
    }
}
