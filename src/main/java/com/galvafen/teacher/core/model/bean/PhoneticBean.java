/*
 * Carries a list of phonetic entries, each an id and a name plus a selected flag.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class PhoneticBean extends BaseBean {

    private List<PhoneticData> data;

    public List<PhoneticData> getData() {
        return data;
    }

    public void setData(List<PhoneticData> data) {
        this.data = data;
    }

    public static class PhoneticData {

        private String id;
        private String name;
        /**
         * Defaults to false; setSelected changes the entry inside the list in place, so every
         * holder of the same list sees the new state.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
