/*
 * Wraps a single Data in a BaseBean subclass whose only content is one string value, null until
 * setValue is called.
 */
package com.galvafen.teacher.core.model.bean;

public class CommentsModelBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
