/*
 * Carries a list of question types, each with an id, a name and a check flag.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class QuestionTypeBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String id;
        private String name;
        /**
         * Defaults to false for each entry; setCheck changes the object held in the list, so all
         * holders of that list see the new value.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
