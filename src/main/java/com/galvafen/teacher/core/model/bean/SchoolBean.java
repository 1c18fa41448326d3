package com.galvafen.teacher.core.model.bean;

import java.util.List;

/**
 * A voice review has a duration and its content is the audio address (item type 1); a text
 * review has none (item type 0).
 */
public class SchoolBean extends BaseBean {

    private List<SchoolDataBean> data;

    public List<SchoolDataBean> getData() {
        return data;
    }

    public void setData(List<SchoolDataBean> data) {
        this.data = data;
    }

    /**
     * Schools sort by the first letter of their name's pinyin.
     */
    public static class SchoolDataBean implements Comparable<SchoolDataBean> {

        private String id;
        private String name;
        private String letter;

        @Override
        public int compareTo(SchoolDataBean o) {
            return letter.compareTo(o.letter);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLetter() {
            return letter;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
