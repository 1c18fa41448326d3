/*
 * Wraps a list of CityData records in a BaseBean subclass; each record carries an id, a name, a
 * pid and a firstLetter, all as strings.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class CityBean extends BaseBean {

    private List<CityData> data;

    public List<CityData> getData() {
        return data;
    }

    public void setData(List<CityData> data) {
        this.data = data;
    }

    /**
     * Nothing here checks that a pid matches another record's id, so any nesting built from these
     * records is up to the caller.
     */
    public static class CityData {

        private String id;
        private String name;
        private String pid;
        private String firstLetter;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
