/*
 * Wraps a single download address in data.downloadURL and does not extend BaseBean. Both data and
 * downloadURL stay null until set, so reading the address needs a null check at each level.
 */
package com.galvafen.teacher.core.model.bean;

public class PgyUpadteBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String downloadURL;

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }
    }
}
