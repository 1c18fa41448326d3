/*
 * Holds a list of Data entries, each carrying two int codes (type, isPass), the text fields
 * clients, startTime, endTime and content, and a list of PhotoContent items made of apply, url and
 * photoUrl strings. Values are only stored and returned; nothing here interprets the codes, parses
 * the times or checks the URLs.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class SplashBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * type and isPass are primitives, so an entry never given a value reads as 0 rather than
         * null, and an unset code cannot be told apart from a real 0.
         */
        private int type;
        private int isPass;
        private String clients;
        /**
         * startTime and endTime stay strings; ordering or comparing them needs parsing first.
         */
        private String startTime;
        private String endTime;
        private String content;
        /**
         * Null until setPhotoContent is called, so a caller walking the items needs a null check
         * before iterating.
         */
        private List<PhotoContent> photoContent;

        public int getType() {
            return type;
        }

        public int getIsPass() {
            return isPass;
        }

        public String getClients() {
            return clients;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }

        public List<PhotoContent> getPhotoContent() {
            return photoContent;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public void setClients(String clients) {
            this.clients = clients;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPhotoContent(List<PhotoContent> photoContent) {
            this.photoContent = photoContent;
        }

        /**
         * One image item of an entry, three strings kept exactly as given.
         */
        public static class PhotoContent {

            private String apply;
            private String url;
            private String photoUrl;

            public String getApply() {
                return apply;
            }

            public String getUrl() {
                return url;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setApply(String apply) {
                this.apply = apply;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }
        }
    }
}
