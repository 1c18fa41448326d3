/*
 * Describes an edit payload: a list of WriteDetail entries, each with its own id and a list of
 * WriteDetailList children that carry only an id.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class WriteEditBean {

    private List<WriteDetail> data;

    public List<WriteDetail> getData() {
        return data;
    }

    public void setData(List<WriteDetail> data) {
        this.data = data;
    }

    public static class WriteDetail {
        /**
         * These fields have no access modifier, so other classes in this package can read and
         * write them directly, bypassing the accessors.
         */
        String id;

        List<WriteDetailList> ids;

        public String getId() {
            return id;
        }

        public List<WriteDetailList> getIds() {
            return ids;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIds(List<WriteDetailList> ids) {
            this.ids = ids;
        }

        public static class WriteDetailList {
            String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
