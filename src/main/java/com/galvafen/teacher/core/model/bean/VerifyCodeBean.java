/*
 * Wraps one registerId string in a nested Data object held in data; both stay null until their
 * setters run.
 */
package com.galvafen.teacher.core.model.bean;

public class VerifyCodeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String registerId;

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }
    }
}
