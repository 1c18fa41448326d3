/*
 * Holds a list of grade types directly in data, each with an id and a name. The list is not
 * wrapped in an inner Data class, so callers iterate getData() itself.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class GradeTypeBean extends BaseBean {

    private List<GradeType> data;

    public List<GradeType> getData() {
        return data;
    }

    public void setData(List<GradeType> data) {
        this.data = data;
    }

    public static class GradeType {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
