/*
 * Wraps a single smsId string inside a nested Data object held in data, which stays null until
 * setData is called.
 */
package com.galvafen.teacher.core.model.bean;

public class SmsCodeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String smsId;

        public String getSmsId() {
            return smsId;
        }

        public void setSmsId(String smsId) {
            this.smsId = smsId;
        }
    }
}
