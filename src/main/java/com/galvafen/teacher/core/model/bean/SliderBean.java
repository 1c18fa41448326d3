/*
 * Holds a list of slide entries, each an id, name, photo, type, url and a begin and end time, all
 * kept as plain strings with no parsing or checks; the list sits in data beside whatever BaseBean
 * supplies.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class SliderBean extends BaseBean {

    /**
     * Null until setData is called; the list reference is stored and returned as is, so every
     * caller shares one list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry keeps beginAt and endAt as raw strings, so any comparison of times must parse
     * them first.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String photo;
        private String type;
        private String url;
        private String beginAt;
        private String endAt;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getBeginAt() {
            return beginAt;
        }

        public String getEndAt() {
            return endAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBeginAt(String beginAt) {
            this.beginAt = beginAt;
        }

        public void setEndAt(String endAt) {
            this.endAt = endAt;
        }
    }
}
