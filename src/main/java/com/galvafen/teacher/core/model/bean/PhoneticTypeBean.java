/*
 * Carries a list of classification entries, each a classifyId and classifyName pair held as
 * strings.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class PhoneticTypeBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Plain strings with no checks; both stay null until set, so an entry can exist with a
         * name but no id.
         */
        private String classifyId;
        private String classifyName;

        public String getClassifyId() {
            return classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }
    }
}
