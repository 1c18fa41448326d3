/*
 * Holds a response as a list of name and value string pairs in Data, with no lookup by name, so
 * finding one value means scanning the list.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ParamBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String name;
        /**
         * Kept as a String whatever it holds, so numeric values need parsing by the caller.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
